package app.billing

/**
 * Forwards the stored client to the stored activity's purchase handler.
 */
internal class ActivityTask(private val customers: LaunchSyncAction) {
    suspend fun run() {
        customers.activity.handlePurchase(customers.client)
    }
}

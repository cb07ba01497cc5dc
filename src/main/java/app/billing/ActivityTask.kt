package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Forwards the stored client to the stored activity's purchase handler.
 */
class ActivityTask(
    private val customers: LaunchSyncAction,
    continuation: Continuation<Unit>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        customers.activity.handlePurchase(customers.client)
        return Unit
    }
}

package app.billing

/**
 * Runs the purchase query on the activity this action holds.
 */
suspend fun LaunchSnapshotAction.activityLaunch() {
    activity.queryPurchases()
}

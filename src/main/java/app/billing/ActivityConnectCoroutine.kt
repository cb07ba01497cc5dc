package app.billing

suspend fun BillingSetupListener.activityConnect() {
    activity.querySkuDetails()
    // Called only after querySkuDetails returns, so details are requested first.
    onReady()
}

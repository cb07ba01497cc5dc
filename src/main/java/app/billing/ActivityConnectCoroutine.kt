/*
 * Wraps the billing-ready step as a coroutine lambda whose invocation queries SKU details and then
 * calls onReady on the listener.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched by BillingSetupListener once billing is set up. */
class ActivityConnectCoroutine(
    private val listener: BillingSetupListener,
    continuation: Continuation<Unit>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        listener.activityConnect()
        return Unit
    }
}

fun BillingSetupListener.activityConnect() {
    // SKU details are requested before onReady is signalled.
    activity.querySkuDetails()
    onReady()
}

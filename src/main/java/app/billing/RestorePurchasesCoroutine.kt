/*
 * The coroutine body calls the restorePurchases extension below, which reaches
 * activity.queryPurchases through the action without suspending; the body then reports Unit as its
 * result.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched by RestorePurchasesAction. */
class RestorePurchasesCoroutine(
    private val action: RestorePurchasesAction,
    continuation: Continuation<Unit>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        action.restorePurchases()
        return Unit
    }
}

/**
 * Runs the purchase query on the activity this action holds.
 */
fun RestorePurchasesAction.restorePurchases() {
    activity.queryPurchases()
}

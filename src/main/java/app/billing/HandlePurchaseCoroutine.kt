/*
 * This is the body that HandlePurchaseAction launches on the main dispatcher: when it runs it
 * reads activity and purchase from that action and calls handlePurchase once, without suspending.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Forwards the stored client to the stored activity's purchase handler.
 */
class HandlePurchaseCoroutine(
    private val action: HandlePurchaseAction,
    continuation: Continuation<Unit>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        action.activity.handlePurchase(action.purchase)
        return Unit
    }
}

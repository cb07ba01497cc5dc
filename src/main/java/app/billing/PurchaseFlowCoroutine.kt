/*
 * Handles the purchase dialog's buy click as a coroutine lambda that dismisses the dialog and
 * starts a billing flow for the held SKU details. Without a billing client it connects first and
 * then clicks the view again.
 */
package app.billing

import android.util.Log
import android.view.View

import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

import ru.zenberix.standoff2case.MainActivity

/** Click handler of the purchase dialog's "buy" button. */
class PurchaseFlowCoroutine(
    continuation: Continuation<Unit>?,
    val parent: PurchaseDialogBuilder,
) : (CoroutineScope, View?, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, view: View?, continuation: Continuation<Unit>): Any? {
        parent.purchaseFlow(view)
        return Unit
    }
}

fun PurchaseDialogBuilder.purchaseFlow(view: View?) {
    parent.activity.getDialog().dismiss()
    val skuDetails = parent.skuDetailsHolder.skuDetails
    val build = BillingFlowParams.newBuilder()
        .setSkuDetails(skuDetails)
        .build()
    val billingClient = MainActivity.getBillingClient(parent.activity)
    // With a null view, the click is not retried after connecting.
    if (billingClient == null) {
        // No billing client yet: connect first, then try again
        parent.activity.connectBilling { view?.performClick() }
    } else {
        val result = billingClient.launchBillingFlow(parent.activity, build)
        // Logs the whole returned result object, not only its response code.
        Log.w(parent.activity.getLogTag(), "startPurchaseFLow. responseCode: $result")
    }
}

package app.billing

import android.util.Log
import android.view.View

import com.android.billingclient.api.BillingFlowParams

import ru.zenberix.standoff2case.MainActivity

suspend fun PurchaseDialogBuilder.purchaseFlow(view: View?) {
    // Dismissed on both paths, even when billing must connect first.
    listener.activity.getDialog().dismiss()
    val skuDetails = listener.item.skuDetails
    val build = BillingFlowParams.newBuilder()
        .setSkuDetails(skuDetails)
        .build()
    val billingClient = MainActivity.getBillingClient(listener.activity)
    // With a null view, billing still connects but the purchase is not retried.
    if (billingClient == null) {
        // No billing client yet: connect first, then try again
        listener.activity.connectBilling { view?.performClick() }
    } else {
        val result = billingClient.launchBillingFlow(listener.activity, build)
        Log.w(listener.activity.getLogTag(), "startPurchaseFLow. responseCode: $result")
    }
}

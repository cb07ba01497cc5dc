/*
 * Listens for the billing client's connection result. It logs the response code under the
 * activity's billing tag and, only when the code is OK, launches an ActivityConnectCoroutine on
 * the main dispatcher in the global scope. It passes itself to that coroutine so the coroutine can
 * reach the activity and the onReady callback.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import ru.zenberix.standoff2case.MainActivity;

public final class BillingSetupListener implements BillingClientStateListener {
    public final MainActivity activity;
    /**
     * Callback stored for ActivityConnectCoroutine to use; nothing in this class invokes it.
     */
    public final Function0 onReady;

    public BillingSetupListener(MainActivity activity, Function0 onReady) {
        this.activity = activity;
        this.onReady = onReady;
    }

    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.w(this.activity.getBillingTag(), "onBillingSetupFinished. billingResult: " + billingResult.getResponseCode());
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ActivityConnectCoroutine(this, null));
        }

    }

    /** A lost connection is set up again on the next purchase (PurchaseFlowCoroutine). */
    @Override
    public void onBillingServiceDisconnected() {
    }
}

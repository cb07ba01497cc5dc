package app.billing;

import android.util.Log;

import kotlin.jvm.functions.Function0;
import ru.zenberix.standoff2case.MainActivity;

public final class BillingSetupListener implements c.a.a.a.e_2 {
    public final MainActivity activity;
    public final Function0 onReady;

    public BillingSetupListener(MainActivity activity, Function0 onReady) {
        this.activity = activity;
        this.onReady = onReady;
    }

    /**
     * Only result code 0 starts ActivityConnectCoroutine. Any other code is logged and nothing
     * more is done.
     */
    public void a(c.a.a.a.g_2 billingResult) {
        Log.w(this.activity.getBillingTag(), "onBillingSetupFinished. billingResult: " + billingResult.a);
        if(billingResult.a == 0) {
            e.a.c_2.a(e.a.N.a, e.a.G.a(), null, new ActivityConnectCoroutine(this, null), 2, null);
        }

    }
}

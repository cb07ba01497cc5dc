/*
 * Wraps a MainActivity as a zero-argument Kotlin function; every invoke launches a separate
 * GlobalScope coroutine on the main dispatcher that ends in activity.queryPurchases, so invoking
 * twice queries twice.
 */
package app.billing;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import ru.zenberix.standoff2case.MainActivity;

public final class RestorePurchasesAction extends Lambda implements Function0 {
    public final MainActivity activity;

    public RestorePurchasesAction(MainActivity activity) {
        // Lambda takes the arity, which is 0 to match Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // Starts RestorePurchasesCoroutine on the default context and returns without waiting for
        // it.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RestorePurchasesCoroutine(this, null));
        return Unit.INSTANCE;
    }
}

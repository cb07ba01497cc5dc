/*
 * Wraps a MainActivity and a Purchase as a zero-argument Kotlin function. Each invoke launches its
 * own coroutine in GlobalScope on the main dispatcher, and its body, HandlePurchaseCoroutine,
 * reads both fields back through this action, so a second invoke handles the same purchase a
 * second time.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.jvm.internal.Lambda;
import ru.zenberix.standoff2case.MainActivity;

/** Launches the activity task on the main dispatcher. */
public final class HandlePurchaseAction extends Lambda implements Function0 {
    public final MainActivity activity;
    public final Purchase purchase;

    public HandlePurchaseAction(MainActivity mainActivity, Purchase purchase) {
        // Lambda takes the arity, which is 0 here to match Function0.
        super(0);
        this.activity = mainActivity;
        this.purchase = purchase;
    }

    @Override
    public Object invoke() {
        // Returns at once. HandlePurchaseCoroutine runs later in the launched coroutine, so invoke never
        // yields its result.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new HandlePurchaseCoroutine(this, null));
        return Unit.INSTANCE;
    }
}

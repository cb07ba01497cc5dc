/*
 * A no-argument callback that, when invoked, reaches the owner coroutine's parent's configurator
 * and starts the activity's purchase flow with that configurator's settings, returning Unit.
 */
package app.billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PurchaseFlowLambda extends Lambda implements Function0 {
    public final PurchaseFlowCoroutine owner;

    public PurchaseFlowLambda(PurchaseFlowCoroutine owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        DialogConfigurator configurator = this.owner.parent.configurator;
        configurator.activity.startPurchaseFLow(configurator.settings);
        return Unit.INSTANCE;
    }
}

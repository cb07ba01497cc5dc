/*
 * Carries MainActivity.performSetup across suspension: result, label and the slots L$0 to L$3 keep
 * its state between calls. invokeSuspend stores the resumed value and re-enters performSetup with
 * this same object.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ru.zenberix.standoff2case.MainActivity;

public final class ActivityContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public final MainActivity activity;

    public ActivityContinuation(MainActivity mainActivity, Continuation completion) {
        super(completion);
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed so the suspend function continues from its saved state
        this.label |= 0x80000000;
        // Whatever performSetup returns becomes the value of this resume step.
        return this.activity.performSetup(null, this);
    }
}

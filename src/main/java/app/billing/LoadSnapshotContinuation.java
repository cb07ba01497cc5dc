/*
 * Continuation object for the activity's loadSnapshotAsync suspend function: on resume it stores
 * the incoming value, sets the label's sign bit, and re-enters that function with itself. L$0
 * keeps one local across a suspension.
 */
package app.billing;

import ru.zenberix.standoff2case.MainActivity;

public final class LoadSnapshotContinuation extends d.c.b.a.d_2 {
    public Object result;
    public int label;
    public Object L$0;
    public final MainActivity activity;

    public LoadSnapshotContinuation(MainActivity activity, d.c.d_2 completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object b(Object value) {
        result = value;
        // the sign bit marks a resumed call of the suspend function
        label |= 0x80000000;
        return activity.loadSnapshotAsync(this);
    }
}

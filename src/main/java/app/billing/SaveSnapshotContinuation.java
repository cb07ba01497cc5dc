/*
 * Continuation object for the activity's saveSnapshotAsync suspend function: on resume it records
 * the value, sets the sign bit of label, and calls that function again with itself.
 */
package app.billing;

import ru.zenberix.standoff2case.MainActivity;

public final class SaveSnapshotContinuation extends d.c.b.a.d_2 {
    public Object result;
    public int label;
    /**
     * L$0 to L$2 keep three locals of saveSnapshotAsync across its suspension points.
     */
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public final MainActivity activity;

    public SaveSnapshotContinuation(MainActivity activity, d.c.d_2 completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object b(Object value) {
        result = value;
        // the sign bit marks a resumed call of the suspend function
        label |= 0x80000000;
        return activity.saveSnapshotAsync(this);
    }
}

package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import java.util.List;

import ru.zenberix.standoff2case.MainActivity;

/**
 * Resolves a conflict on save and writes the items. It always uses the purchase request code and
 * mode 0.
 */
public final class ConflictWriteListener<TResult> implements c.e.b.a.m.b_2<c.e.b.a.h.l.DataOrConflict<c.e.b.a.h.d.a_2>> {
    public final MainActivity activity;
    public final List items;
    @Override
    public final void a(c.e.b.a.m.f_2<c.e.b.a.h.l.DataOrConflict<c.e.b.a.h.d.a_2>> fCtask) {
        c.e.b.a.h.l.DataOrConflict<c.e.b.a.h.d.a_2> conflict;
        if (fCtask == null) {
            Intrinsics.checkNotNullParameter(fCtask, "task");
            throw null;
        }

        // A failure while reading the result is only logged. The user sees no error and nothing is
        // written.
        try {
            conflict = (c.e.b.a.h.l.DataOrConflict)fCtask.b();
        } catch (c.e.b.a.m.e_2 executionException) {
            Log.w(this.activity.getLogTag(),
                    (new StringBuilder()).append("RuntimeExecutionException: ").append(executionException.getMessage())
                            .toString());
            return;
        }

        MainActivity mainActivity = this.activity;
        int requestCode = this.activity.getPurchaseRequestCode();
        if (conflict == null) {
            Intrinsics.throwNpe();
        }
        c.e.b.a.h.d.a_2 resolved = mainActivity.resolveConflict(requestCode, conflict, 0, items);
        // An unresolved conflict ends here silently, with no write and no log.
        if (resolved == null) {
            return;
        }
        Log.d(this.activity.getLogTag(), (new StringBuilder()).append("Writing data to snapshot: ")
                .append(((c.e.b.a.h.d.d_2) resolved).a.k_3).toString());
        c.e.b.a.m.f_2 writeTask = MainActivity.writeSnapshot(this.activity, resolved, items);
        writeTask.a(new WriteSnapshotListener(this, fCtask));
    }



    public ConflictWriteListener(MainActivity activity, List items) {
        super();
        this.activity = activity;
        this.items = items;
    }
}

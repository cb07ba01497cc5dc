package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.app.ProgressDialog;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import ru.zenberix.standoff2case.MainActivity;
import ru.zenberix.standoff2case.R;

/**
 * Decides what to do with the listed snapshots: load one, offer a list, or create a new one.
 */
public final class SnapshotSelectListener<TResult> implements c.e.b.a.m.b_2<c.e.b.a.h.a_2<c.e.b.a.h.d.f_2>> {
    public final MainActivity activity;
    @Override
    public final void a(c.e.b.a.m.f_2<c.e.b.a.h.a_2<c.e.b.a.h.d.f_2>> fCtask) {
        if (fCtask == null) {
            Intrinsics.checkNotNullParameter(fCtask, "task");
            throw null;
        }
        ArrayList items;
        // The dialog is dismissed before the result is checked, so it closes on both failure and
        // success.
        if (this.activity.getProgressDialog() != null) {
            ProgressDialog dialog = this.activity.getProgressDialog();
            if (dialog == null) {
                Intrinsics.throwNpe();
            }

            if (dialog.isShowing()) {
                dialog = this.activity.getProgressDialog();
                if (dialog == null) {
                    Intrinsics.throwNpe();
                }

                dialog.dismiss();
                this.activity.setProgressDialog((ProgressDialog)null);
            }
        }

        if (!fCtask.c()) {
            MainActivity mainActivity = this.activity;
            Exception exception = fCtask.a();
            if (exception == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkNotNullExpressionValue((Object) exception, "task.exception!!");
            MainActivity.showLoadError(mainActivity, exception, "There was a problem selecting a snapshot!");
        } else {
            c.e.b.a.h.a_2 result = (c.e.b.a.h.a_2)fCtask.b();
            if (result == null) {
                Intrinsics.throwNpe();
            }

            // A stale result is still used; the warning is the only effect.
            if (result.b) {
                Log.w(this.activity.getLogTag(), "The selected snapshot result was stale!");
            }

            items = new ArrayList();
            // A null buffer leaves the list empty, which leads to the create path below.
            Iterable buffer = (Iterable)result.a;
            if (buffer != null) {
                Iterator iterator = buffer.iterator();

                while((iterator.hasNext())) {
                    items.add(iterator.next());
                }
            }

            // One snapshot loads directly. Several open the list for the user to pick.
            if (items.size() == 1) {
                MainActivity mainActivity = this.activity;
                Object first = items.get(0);
                Intrinsics.checkNotNullExpressionValue(first, "items[0]");
                mainActivity.loadSnapshot((c.e.b.a.h.d.e_2)first);
            } else {
                MainActivity mainActivity;
                if (items.size() > 1) {
                    mainActivity = this.activity;
                    String title = mainActivity.getString(R.string.title_load_game);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.title_load_game)");
                    mainActivity.showSnapshotList(title, false, true);
                } else if (items.size() == 0) {
                    mainActivity = this.activity;
                    mainActivity.setSaveName(MainActivity.getSlotNameOf(mainActivity));
                    f.b.a.t.a(this.activity, null, new ReloadSnapshotsAction(this), 1, null);
                }
            }
        }

    }

    public SnapshotSelectListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}

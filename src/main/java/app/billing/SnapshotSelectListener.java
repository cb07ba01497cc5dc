/*
 * Acts on the listing of saved snapshot metadata. It first closes any visible progress dialog,
 * then reports a failed listing as an error. A successful listing is copied into a list and
 * handled by count: one entry is loaded directly, several open the snapshot list, and none gives
 * the save name the slot name and starts a background save through SaveStoredItemsAction.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.app.ProgressDialog;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.jetbrains.anko.AsyncKt;

import ru.zenberix.standoff2case.MainActivity;
import ru.zenberix.standoff2case.R;

public final class SnapshotSelectListener<TResult> implements OnCompleteListener<AnnotatedData<SnapshotMetadataBuffer>> {
    public final MainActivity activity;
    @Override
    public final void onComplete(Task<AnnotatedData<SnapshotMetadataBuffer>> task) {
        if (task == null) {
            Intrinsics.checkNotNullParameter(task, "task");
            throw null;
        }
        ArrayList items;
        // The dialog is closed before the task outcome is checked, so it goes away on both success
        // and failure. A dialog that is set but not showing stays set.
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

        if (!task.isSuccessful()) {
            MainActivity mainActivity = this.activity;
            Exception exception = task.getException();
            // A failed task without an exception throws instead of showing the error.
            if (exception == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkNotNullExpressionValue((Object) exception, "task.exception!!");
            MainActivity.showSnapshotError(mainActivity, exception, "There was a problem selecting a snapshot!");
        } else {
            AnnotatedData result = (AnnotatedData)task.getResult();
            if (result == null) {
                Intrinsics.throwNpe();
            }

            // Stale data is still used; it only triggers a warning.
            if (result.isStale()) {
                Log.w(this.activity.getLogTag(), "The selected snapshot result was stale!");
            }

            // Copying the buffer gives a count to branch on. A null buffer leaves the list empty
            // and takes the zero branch. For example, a buffer with 3 entries gives size 3, which
            // opens the list.
            items = new ArrayList();
            Iterable buffer = (Iterable)result.get();
            if (buffer != null) {
                Iterator iterator = buffer.iterator();

                while((iterator.hasNext())) {
                    items.add(iterator.next());
                }
            }

            // With exactly one snapshot there is no choice to offer, so it loads at once.
            if (items.size() == 1) {
                MainActivity mainActivity = this.activity;
                Object first = items.get(0);
                Intrinsics.checkNotNullExpressionValue(first, "items[0]");
                mainActivity.loadSnapshot((SnapshotMetadata)first);
            } else {
                MainActivity mainActivity;
                if (items.size() > 1) {
                    mainActivity = this.activity;
                    String title = mainActivity.getString(R.string.title_load_game);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.title_load_game)");
                    // The flags false and true are passed through to showSnapshotList unchanged.
                    mainActivity.showSnapshotList(title, false, true);
                } else if (items.size() == 0) {
                    mainActivity = this.activity;
                    // The save name is set before the save starts, so the background save that
                    // follows has a slot name.
                    mainActivity.setSaveName(MainActivity.getSlotNameOf(mainActivity));
                    // Anko's doAsync runs SaveStoredItemsAction off the main thread. It receives
                    // this listener as its argument.
                    AsyncKt.doAsync(this.activity, null, new SaveStoredItemsAction(this));

                }
            }
        }

    }

    public SnapshotSelectListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}

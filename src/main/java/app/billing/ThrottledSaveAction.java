/*
 * Runs as an Anko async block to save the current item list with throttling. Every call reads all
 * items and drops any pending deferred save. It then either saves at once and records the time, or
 * hands the list to a SaveTimerTask on a new Timer.
 */
package app.billing;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.games.snapshot.SnapshotMetadata;

import org.jetbrains.anko.AnkoAsyncContext;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import java.util.List;
import java.util.Timer;

import ru.zenberix.standoff2case.MainActivity;
import ru.zenberix.standoff2case.domain.Item;

import app.item.storage.ItemDao;

/**
 * Throttles saves to at most one immediate save per 5000 ms. Calls inside that window defer the
 * save instead.
 */
public final class ThrottledSaveAction extends Lambda implements Function1 {
    public final MainActivity activity;
    @Override
    public Object invoke(Object receiver) {
        if ((AnkoAsyncContext) receiver == null) {
            Intrinsics.checkNotNullParameter((AnkoAsyncContext) receiver, "receiver$0");
            throw null;
        }

        // This marks the start of the interval logged below, which covers the DAO read and the
        // scheduling.
        long startTime = System.currentTimeMillis();
        // The items are read before the decision, so both paths save this call's list.
        ItemDao dao = ViewModelProviders.of(this.activity).get(ItemViewModel.class).database.itemDao();
        List<Item> items = dao.getAll();

        // Cancelling drops any pending SaveTimerTask, so only the newest item list gets the
        // deferred save.
        if (this.activity.getTimer() != null) {
            Log.d("timer", "timer canceled");
            Timer timer = this.activity.getTimer();
            if (timer != null) {
                timer.cancel();
            }
        }

        // Example: last save at 10000 ms, now 12000 ms. 2000 is not over 5000, so the save is
        // scheduled for about 17000 ms.
        if (System.currentTimeMillis() - this.activity.getLastTimestamp() > 5000) {
            // In this method only this branch updates lastTimestamp, so a run of deferred calls is
            // measured against the last immediate save.
            this.activity.setSaveName(MainActivity.getSlotNameOf(this.activity));
            this.activity.setLastTimestamp(System.currentTimeMillis());
            this.activity.saveSnapshot(null, items);

        } else {
            Log.d("timer", "timer started");
            // A new Timer is made each time because a cancelled Timer cannot schedule again. The
            // delay counts from this call, so after a save at 10000, calls at 12000 and 14000
            // leave one save at about 19000.
            this.activity.setTimer(new Timer());
            Timer timer = this.activity.getTimer();
            if (timer == null) {
                Intrinsics.throwNpe();
            }

            timer.schedule(new SaveTimerTask(this, items), 5000L);
        }

        Log.w(this.activity.getLogTag(),
                (new StringBuilder()).append("time: ").append(System.currentTimeMillis() - startTime).toString());
        return Unit.INSTANCE;
    }

    public ThrottledSaveAction(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}

package app.billing;

import android.util.Log;

import app.util.StringUtils;

public class SnapshotCloseObserver implements c.e.b.a.m.b_2<Void> {
    public final SnapshotDeleteAction action;

    public SnapshotCloseObserver(SnapshotDeleteAction action) {
        this.action = action;
    }

    @Override
    public void a(c.e.b.a.m.f_2<Void> task) {
        // Runs whether or not the close succeeded. It logs, then notifies the coordinator with the
        // same value it logged.
        Log.d("SnapshotCoordinator", StringUtils.newBuilder("Closed ").append(((c.e.b.a.h.d.d_2) action.snapshot).a.k_3).toString());
        SnapshotDeleteAction action = this.action;
        SnapshotCoordinator.notifySnapshotClosed(action.coordinator, ((c.e.b.a.h.d.d_2) action.snapshot).a.k_3);
    }
}

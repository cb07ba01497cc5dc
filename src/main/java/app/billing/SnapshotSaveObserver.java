package app.billing;

public class SnapshotSaveObserver implements c.e.b.a.m.b_2<c.e.b.a.h.l.DataOrConflict<c.e.b.a.h.d.a_2>> {
    public final SnapshotCommitAction action;

    public SnapshotSaveObserver(SnapshotCommitAction action) {
        this.action = action;
    }

    @Override
    public void a(c.e.b.a.m.f_2<c.e.b.a.h.l.DataOrConflict<c.e.b.a.h.d.a_2>> task) {
        // When task.c() is false, the coordinator is told the snapshot name is closed. Otherwise
        // nothing happens.
        if (!task.c()) {
            SnapshotCommitAction action = this.action;
            SnapshotCoordinator.notifySnapshotClosed(action.coordinator, action.snapshotName);
        }
    }
}

package app.billing;

public class SnapshotCommitAction implements c.e.b.a.m.a_2 {
    public final SnapshotCoordinator coordinator;
    public final c.e.b.a.h.l client;
    public final String conflictId;
    public final c.e.b.a.h.d.a_2 snapshot;
    public final String snapshotName;

    public SnapshotCommitAction(SnapshotCoordinator coordinator, c.e.b.a.h.l client, String conflictId, c.e.b.a.h.d.a_2 snapshot, String snapshotName) {
        this.coordinator = coordinator;
        this.client = client;
        this.conflictId = conflictId;
        this.snapshot = snapshot;
        this.snapshotName = snapshotName;
    }

    /**
     * Ignores the previous task. It resolves the conflict by conflictId using the stored snapshot,
     * then attaches SnapshotSaveObserver before returning the task.
     */
    @Override
    public Object a(c.e.b.a.m.f_2 previous) {
        c.e.b.a.h.l client = this.client;
        String conflictId = this.conflictId;
        c.e.b.a.h.d.d_2 snapshot = (c.e.b.a.h.d.d_2) this.snapshot;
        c.e.b.a.m.f_2<c.e.b.a.h.l.DataOrConflict<c.e.b.a.h.d.a_2>> resolveTask = client.a(conflictId, snapshot.a.c_4, c.e.b.a.h.d.g_2.a, snapshot.b());
        resolveTask.a(new SnapshotSaveObserver(this));
        return resolveTask;
    }
}

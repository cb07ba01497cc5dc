package app.billing;

public class SnapshotDeleteAction implements c.e.b.a.m.a_2 {
    public final SnapshotCoordinator coordinator;
    public final c.e.b.a.h.l client;
    public final c.e.b.a.h.d.a_2 snapshot;

    public SnapshotDeleteAction(SnapshotCoordinator coordinator, c.e.b.a.h.l client, c.e.b.a.h.d.a_2 snapshot) {
        this.coordinator = coordinator;
        this.client = client;
        this.snapshot = snapshot;
    }

    /**
     * Ignores the previous task. It closes the stored snapshot and registers SnapshotCloseObserver
     * so the coordinator is notified when the close finishes.
     */
    @Override
    public Object a(c.e.b.a.m.f_2 previous) {
        c.e.b.a.m.f_2<Void> closeTask = client.a(snapshot);
        closeTask.a(new SnapshotCloseObserver(this));
        return closeTask;
    }
}

package app.billing;

public class SnapshotLoadAction implements c.e.b.a.m.a_2 {
    public final SnapshotCoordinator coordinator;
    public final c.e.b.a.h.l client;
    public final c.e.b.a.h.d.e_2 metadata;
    public final String snapshotName;

    public SnapshotLoadAction(SnapshotCoordinator coordinator, c.e.b.a.h.l client, c.e.b.a.h.d.e_2 metadata, String snapshotName) {
        this.coordinator = coordinator;
        this.client = client;
        this.metadata = metadata;
        this.snapshotName = snapshotName;
    }

    @Override
    public Object a(c.e.b.a.m.f_2 previous) {
        // Opens the snapshot from its metadata, but the listener is keyed by snapshotName, so both
        // must describe the same snapshot.
        c.e.b.a.m.f_2<c.e.b.a.h.l.DataOrConflict<c.e.b.a.h.d.a_2>> openTask = client.a(metadata);
        openTask.a(SnapshotCoordinator.createOpenListener(coordinator, snapshotName));
        return openTask;
    }
}

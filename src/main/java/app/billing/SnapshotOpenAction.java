package app.billing;

public class SnapshotOpenAction implements c.e.b.a.m.a_2 {
    public final SnapshotCoordinator coordinator;
    public final c.e.b.a.h.l client;
    public final String snapshotName;
    public final boolean createIfNotFound;

    public SnapshotOpenAction(SnapshotCoordinator coordinator, c.e.b.a.h.l client, String snapshotName, boolean createIfNotFound) {
        this.coordinator = coordinator;
        this.client = client;
        this.snapshotName = snapshotName;
        this.createIfNotFound = createIfNotFound;
    }

    @Override
    public Object a(c.e.b.a.m.f_2 previous) {
        // Opens the snapshot by name, creating it when createIfNotFound is true. The open listener
        // is keyed by the same name.
        c.e.b.a.m.f_2<c.e.b.a.h.l.DataOrConflict<c.e.b.a.h.d.a_2>> openTask = client.a(snapshotName, createIfNotFound);
        openTask.a(SnapshotCoordinator.createOpenListener(coordinator, snapshotName));
        return openTask;
    }
}

package app.billing;

import kotlin.jvm.internal.Intrinsics;

import ru.zenberix.standoff2case.MainActivity;

public final class SnapshotFailureListener implements c.e.b.a.m.c_2 {
    public final ConflictResolver resolver;

    public SnapshotFailureListener(ConflictResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public final void a(Exception e) {
        if (e == null) {
            Intrinsics.checkNotNullParameter(e, "e");
            throw null;
        }
        // Handles a failure while discarding a snapshot by reporting it through the resolver's
        // activity with a fixed message.
        MainActivity.showLoadError(resolver.activity, e, "There was a problem discarding the snapshot!");
    }
}

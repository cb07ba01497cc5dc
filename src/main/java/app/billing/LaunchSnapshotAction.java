package app.billing;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import ru.zenberix.standoff2case.MainActivity;

public final class LaunchSnapshotAction extends Lambda implements Function0 {
    public final MainActivity activity;

    public LaunchSnapshotAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // Starts LaunchSnapshotCoroutine on the default context and returns without waiting for
        // it.
        e.a.c_2.a(e.a.N.a, e.a.G.a(), null, new LaunchSnapshotCoroutine(this, null), 2, null);
        return Unit.INSTANCE;
    }
}

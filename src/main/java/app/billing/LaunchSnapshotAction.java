package app.billing;

import ru.zenberix.standoff2case.MainActivity;

public final class LaunchSnapshotAction extends d.f.b.i implements d.f.a.a_2 {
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
        return d.o.a;
    }
}

package app.billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ru.zenberix.standoff2case.MainActivity;

/** Launches the activity task on the main dispatcher. */
public final class LaunchSyncAction extends Lambda implements Function0 {
    public final MainActivity activity;
    public final c.a.a.a.k client;

    public LaunchSyncAction(MainActivity mainActivity, c.a.a.a.k client) {
        super(0);
        this.activity = mainActivity;
        this.client = client;
    }

    @Override
    public Object invoke() {
        // Returns at once. ActivityTask runs later in the launched coroutine, so invoke never
        // yields its result.
        e.a.c_2.a(e.a.N.a, e.a.G.a(), null, new ActivityTask(this, null), 2, null);
        return Unit.INSTANCE;
    }
}

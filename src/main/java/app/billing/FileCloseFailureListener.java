package app.billing;

import kotlin.jvm.internal.Intrinsics;
import ru.zenberix.standoff2case.MainActivity;

public final class FileCloseFailureListener implements c.e.b.a.m.c_2 {
    public final MainActivity activity;

    public FileCloseFailureListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Every failure is reported with the same fixed message. A null exception throws instead of
     * being reported.
     */
    @Override
    public final void a(Exception e) {
        if (e == null) {
            Intrinsics.throwParameterIsNullException("e");
            throw null;
        }
        MainActivity.showLoadError(this.activity, e, "There was a problem waiting for the file to close!");
    }
}

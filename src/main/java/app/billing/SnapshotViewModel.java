/*
 * Holds countLiveData, which the constructor fills with the fixed value 100 through its a method.
 */
package app.billing;

import android.app.Application;

public final class SnapshotViewModel extends b.n.a_2 {
    public final b.n.t<Integer> countLiveData = new b.n.t<>();
    public SnapshotViewModel(Application application) {
        super(application);
        // This null check runs only after the superclass constructor has already received the
        // application.
        if (application == null) {
            d.f.b.h_2.a("application");
            throw null;
        }
        GameConfig config = GameConfig.INSTANCE;
        GameConfig.getDefaultLimit();
        this.countLiveData.a(Integer.valueOf(100));
    }


}

package app.inventory;

import android.view.View;

final public class BackButtonListener2 implements View.OnClickListener {
    public final CasinoFragment fragment;

    public BackButtonListener2(CasinoFragment presenter) {
        fragment = presenter;
    }

    @Override
    public final void onClick(View view) {
        // When j() returns null, the click does nothing.
        b.l.a.j activity = fragment.j();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

}

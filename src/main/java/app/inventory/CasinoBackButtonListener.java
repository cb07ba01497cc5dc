/*
 * Back button handler for the casino screen. A click is treated as a system back press on the
 * fragment's host activity, so it follows whatever back behaviour that activity defines.
 */
package app.inventory;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

final public class CasinoBackButtonListener implements View.OnClickListener {
    public final CasinoFragment fragment;

    public CasinoBackButtonListener(CasinoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // When getActivity() returns null, the click does nothing.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

}

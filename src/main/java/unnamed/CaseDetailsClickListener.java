/*
 * One click listener class serves two buttons of a case-details screen, chosen by kind. Kind 0
 * asks the fragment's presenter to open the case, and kind 1 goes back through the host activity.
 * The fragment is held as an Object and cast on every click.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.inventory.CaseDetailsFragment;

/**
 * Click handler for a CaseDetailsFragment. The target must be that fragment for both kinds.
 */
public final class CaseDetailsClickListener implements View.OnClickListener {
  // Selects which click action runs
  public final int kind;
  public final Object target;

  public CaseDetailsClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        CaseDetailsFragment.getPresenter((CaseDetailsFragment) target).openCase();
        return;
      case 1: {
        FragmentActivity activity = ((CaseDetailsFragment) target).getActivity();
        // A detached fragment has no activity, so the click then does nothing.
        if (activity != null) {
          activity.onBackPressed();
        }
        return;
      }
      // Any other kind throws NullPointerException.
      default:
        throw null;
    }
  }
}

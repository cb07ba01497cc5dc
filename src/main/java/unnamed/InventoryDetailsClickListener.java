/*
 * Routes clicks on an inventory-details screen by kind. Kind 0 goes back, and kind 1 sells the
 * selected item through the screen's presenter and then goes back. Each instance is fixed to one
 * kind and one fragment when it is built, so one class serves both buttons.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import app.inventory.InventoryDetailsFragment;
import app.cases.InventoryDetailsPresenter;

/**
 * Handles two click actions on an InventoryDetailsFragment. The target must be that fragment, or
 * the cast throws.
 */
public final class InventoryDetailsClickListener implements View.OnClickListener {
   // Selects which click action runs
   public final int kind;
   public final Object target;

   public InventoryDetailsClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (kind) {
         case 0: {
            // A detached fragment has no activity, and going back is then skipped.
            FragmentActivity activity = ((InventoryDetailsFragment) target).getActivity();
            if (activity != null) {
               activity.onBackPressed();
            }
            return;
         }
         // Opens the sell dialog, then goes back. Each step re-reads the activity and skips itself
         // when the fragment is detached.
         case 1: {
            FragmentActivity activity = ((InventoryDetailsFragment) target).getActivity();
            if (activity != null) {
               InventoryDetailsPresenter presenter = InventoryDetailsFragment.accessPresenter((InventoryDetailsFragment) target);
               // This check cannot fail, because the null case was skipped just above.
               Intrinsics.checkExpressionValueIsNotNull(activity, "it");
               presenter.sellSelectedItem(activity);
            }
            FragmentActivity current = ((InventoryDetailsFragment) target).getActivity();
            if (current != null) {
               current.onBackPressed();
            }
            return;
         }
         // Any kind other than 0 or 1 throws NullPointerException.
         default:
            throw null;
      }
   }
}

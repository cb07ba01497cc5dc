/*
 * Copies each balance change into the clicker screen's header text, formatted to two decimals
 * through the money string resource, using the presenter's attached view cast to ClickerFragment.
 */
package app.cases;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.inventory.ClickerFragment;

import ru.zenberix.standoff2case.R;

public final class ClickerBalanceObserver implements Observer<Double> {
   public final ClickerPresenter presenter;

   public ClickerBalanceObserver(ClickerPresenter presenter, FragmentActivity activity) {
      this.presenter = presenter;
   }

   @Override
   public void onChanged(Double balance) {
      ClickerPresenter.View view = (ClickerPresenter.View) this.presenter.getView();
      // Nothing is written while no view is attached or before the fragment has a root view. A
      // null balance shows as 0.00.
      if (view != null) {
         double value = balance != null ? balance : 0.0D;
         ClickerFragment fragment = (ClickerFragment) view;
         View root = fragment.getView();
         if (root != null) {
            TextView clickerHeader = root.findViewById(R.id.clickerHeader);
            if (clickerHeader != null) {
               clickerHeader.setText(fragment.getString(R.string.money, String.format("%.2f", value)));
            }
         }
      }
   }
}

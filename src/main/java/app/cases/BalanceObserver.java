/*
 * Shows the money balance in the header. Each change of the observed Double is formatted to two
 * decimals and written into the moneyBalance text, using the presenter's attached view cast to
 * HeaderFragment.
 */
package app.cases;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.inventory.HeaderFragment;

import ru.zenberix.standoff2case.R;

public final class BalanceObserver implements Observer<Double> {
   public final HeaderPresenter presenter;

   public BalanceObserver(HeaderPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onChanged(Double balance) {
      HeaderPresenter.View view = (HeaderPresenter.View) this.presenter.getView();
      if (view != null) {
         // A null balance shows as 0.00 instead of failing the unboxing.
         double value = balance != null ? balance : 0.0D;
         HeaderFragment fragment = (HeaderFragment) view;
         View root = fragment.getView();
         if (root != null) {
            TextView moneyBalance = root.findViewById(R.id.moneyBalance);
            if (moneyBalance != null) {
               moneyBalance.setText(fragment.getString(R.string.priceDollars, String.format("%.2f", value)));
            }
         }
      }
   }
}

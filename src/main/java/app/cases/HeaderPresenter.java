/*
 * Drives the header. The presenter is registered on the default EventBus while a view is attached,
 * so title events posted elsewhere reach setHeader on the main thread. observeBalance ties the
 * money LiveData to a BalanceObserver, and openCasino only posts a CasinoTrigger.
 */
package app.cases;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.billing.HeaderTitleEvent;
import app.billing.MoneyViewModel;
import app.inventory.HeaderFragment;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.zenberix.standoff2case.CasinoTrigger;

public final class HeaderPresenter<V extends HeaderPresenter.View> extends MvpBasePresenter<V> {
   @Override
   public void attachView(V view) {
      super.attachView(view);
      // Registering after super.attachView means an event delivered at once already finds the
      // view. detachView undoes the registration.
      EventBus.getDefault().register(this);
   }

   @Override
   public void detachView(boolean retainInstance) {
      super.detachView(retainInstance);
      EventBus.getDefault().unregister(this);
   }

   public final void observeBalance(FragmentActivity activity) {
      MoneyViewModel viewModel = ViewModelProviders.of(activity).get(MoneyViewModel.class);
      // The observer is bound to the activity's lifecycle, so updates stop when the activity is
      // destroyed, not when this presenter detaches.
      viewModel.money.observe(activity, new BalanceObserver(this));
   }

   public final void openCasino() {
      // Subscribers to CasinoTrigger receive this instance as the event.
      EventBus.getDefault().post(new CasinoTrigger());
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void setHeader(HeaderTitleEvent event) {
      V view = this.getView();
      if (view != null) {
         ((HeaderFragment) view).setTitle(event.title);
      }

      view = this.getView();
      if (view != null) {
         // The plusButtonVisible flag alone decides whether the plus button is shown.
         boolean plusButtonVisible = event.plusButtonVisible;
         ((HeaderFragment) view).showPlusButton(plusButtonVisible);
      }
   }

   public interface View extends MvpView {
   }
}

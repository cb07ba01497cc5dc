/*
 * Drives the clicker screen. start fetches the activity-scoped MoneyViewModel, shows the image of
 * the first configured case and registers a balance observer. click then credits the configured
 * clicker reward through that same model. start must run before click, because click reads the
 * viewModel field that start sets. The presenter and the observer share the activity's
 * MoneyViewModel, so any change to its money value reaches the observer.
 */
package app.cases;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.billing.GameConfig;
import app.billing.MoneyViewModel;
import app.billing.RestartEvent;
import app.cases.model.Case;
import app.inventory.ClickerFragment;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import ru.zenberix.standoff2case.R;

/**
 * The attached view is cast to ClickerFragment, so only that fragment may attach.
 */
public final class ClickerPresenter<V extends ClickerPresenter.View> extends MvpBasePresenter<V> {
   public MoneyViewModel viewModel;

   /**
    * Adds one clicker reward per call. Does nothing until start() has set viewModel.
    */
   public final void click(FragmentActivity activity) {
      // Copied to a local so that the null check and the call use the same reference.
      MoneyViewModel viewModel = this.viewModel;
      if (viewModel != null) {
         viewModel.addMoney(GameConfig.getClickerReward(), true);
      }
   }

   public final void start(FragmentActivity activity) {
      this.viewModel = ViewModelProviders.of(activity).get(MoneyViewModel.class);
      // This screen only ever uses the first case in the configured list.
      List<Case> cases = GameConfig.getCases();
      // With no cases, RestartEvent is posted and no balance observer is registered.
      Case selectedCase = cases.isEmpty() ? null : cases.get(0);
      if (selectedCase != null) {
         V view = this.getView();
         if (view != null) {
            // The presenter's view is cast to ClickerFragment to reach its Android root view. If
            // the fragment has no root yet, only the image is skipped.
            android.view.View root = ((ClickerFragment) view).getView();
            if (root != null) {
               ImageView caseImage = root.findViewById(R.id.caseImage);
               if (caseImage != null) {
                  GameConfig.loadAssetImage(selectedCase.image, caseImage);
               }
            }
         }

         // ViewModelProviders returns the instance already created for this activity, so this is
         // the same model assigned at the top of the method.
         this.viewModel = ViewModelProviders.of(activity).get(MoneyViewModel.class);
         // The observer follows the screen's view, so it goes when the view does.
         this.viewModel.money.observe(((ClickerFragment) this.getView()).getViewLifecycleOwner(), new ClickerBalanceObserver(this, activity));
      } else {
         EventBus.getDefault().post(new RestartEvent());
      }
   }

   public interface View extends MvpView {
   }
}

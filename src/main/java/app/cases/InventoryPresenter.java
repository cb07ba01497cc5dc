package app.cases;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.billing.AppState;
import app.billing.DropDetailsTrigger;
import app.billing.ItemViewModel;
import app.billing.NavigationActiveEvent;
import app.billing.CraftFragmentTrigger;
import ru.zenberix.standoff2case.navigation.NavigationButton;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.greenrobot.eventbus.EventBus;

import org.jetbrains.annotations.NotNull;

import ru.zenberix.standoff2case.domain.Item;

/**
 * Presenter for the inventory list; it shares the selected item with InventoryDetailsPresenter through
 * AppState.
 */
public final class InventoryPresenter<V extends InventoryPresenter.View> extends MvpBasePresenter<V> {
    public interface View extends MvpView {}

    public final void loadItems(@NotNull FragmentActivity activity) {
        // Posting NavigationActiveEvent with the inventory section lets NavigationPresenter.setActiveButton
        // highlight the inventory button.
        EventBus.getDefault().post(new NavigationActiveEvent(NavigationButton.inventory));

        ItemViewModel itemViewModel = ViewModelProviders.of(activity).get(ItemViewModel.class);
        itemViewModel.items.observe(((Fragment) getView()).getViewLifecycleOwner(), new InventoryListObserver<>(this));
    }

    public final void openCraft(@NotNull Item item) {
        // Name and skin name are joined with no separator, e.g. "AK" + "Fire" gives "AKFire".
        EventBus.getDefault().post(new CraftFragmentTrigger(item.getName() + item.getSkinName()));
    }

    public final void selectItem(@NotNull Item item) {
        // The item is stored before DropDetailsTrigger is posted, so handlers of that event already see
        // the new selection.
        AppState.selectedItem = item;
        EventBus.getDefault().post(new DropDetailsTrigger(false));
    }
}

/*
 * Background body for ItemViewModel.insertItem: it inserts the item through the DAO, stores the
 * returned row id on the same item object as uid, and posts SaveGameEvent when notifyChange is
 * set.
 */
package app.billing;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.AnkoAsyncContext;

import app.item.storage.ItemDao;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ru.zenberix.standoff2case.domain.Item;

/** Inserts an item and stores the generated uid on it. */
public final class ItemUidUpdater extends Lambda implements Function1 {
    public final ItemViewModel owner;
    public final Item item;
    public final boolean notifyChange;

    public ItemUidUpdater(ItemViewModel itemViewModel, Item item, boolean notifyChange) {
        super(1);
        this.owner = itemViewModel;
        this.item = item;
        this.notifyChange = notifyChange;
    }

    @Override
    public Object invoke(Object receiver) {
        if ((AnkoAsyncContext) receiver == null) {
            Intrinsics.checkNotNullParameter((AnkoAsyncContext) receiver, "receiver$0");
            throw null;
        }
        // The uid is set on the caller's Item from the background thread, and the long id is
        // narrowed to int.
        this.item.setUid(Integer.valueOf((int) this.owner.database.itemDao().insert(this.item)));
        // Posted after the insert, so listeners run once the row exists.
        if (this.notifyChange) {
            EventBus.getDefault().post(new SaveGameEvent());
        }
        return Unit.INSTANCE;
    }
}

package app.billing;

import org.greenrobot.eventbus.EventBus;

import app.item.storage.ItemDao;
import app.billing.storage.ItemStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ru.zenberix.standoff2case.domain.Item;

/** Deletes an item by its uid inside a transaction. */
public final class ItemUidDeleter extends Lambda implements Function1 {
    public final ItemViewModel owner;
    public final Item item;
    public final boolean notifyChange;

    public ItemUidDeleter(ItemViewModel itemViewModel, Item item, boolean notifyChange) {
        super(1);
        this.owner = itemViewModel;
        this.item = item;
        this.notifyChange = notifyChange;
    }

    @Override
    public Object invoke(Object receiver) {
        if ((f.b.a.l) receiver == null) {
            Intrinsics.checkNotNullParameter((f.b.a.l) receiver, "receiver$0");
            throw null;
        }
        ItemDao itemDao = this.owner.database.itemDao();
        Item item = this.item;
        ItemStore itemStore = (ItemStore) itemDao;
        // The delete runs between b() and e(). l() is reached only when the statement succeeds,
        // and e() runs on every path.
        itemStore.database.b();
        try {
            b.s.i deleteStatement = itemStore.deleteStatement;
            b.u.a.a.g_2 statement = deleteStatement.a();
            try {
                // An item without a uid still runs the statement, with parameter 1 passed through
                // the one-argument call instead of a number.
                if (item.getUid() == null) {
                    statement.a(1);
                } else {
                    statement.a(1, item.getUid().intValue());
                }
                statement.a();
            } finally {
                // Hands the statement back even when binding or executing throws.
                deleteStatement.a(statement);
            }
            itemStore.database.l();
        } finally {
            itemStore.database.e();
        }
        // The event is posted only after the transaction block has finished.
        if (this.notifyChange) {
            EventBus.getDefault().post(new ReservedSlotC());
        }
        return Unit.INSTANCE;
    }
}

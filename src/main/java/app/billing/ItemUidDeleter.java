/*
 * Background body for ItemViewModel.deleteItem: it removes the row matching the item's uid through
 * the DAO's shared delete statement, inside one transaction, then posts SaveGameEvent on the
 * default EventBus when notifyChange is set.
 */
package app.billing;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.AnkoAsyncContext;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.item.storage.ItemDao;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ru.zenberix.standoff2case.domain.Item;

/** Deletes an item by its uid inside a transaction. */
public final class ItemUidDeleter extends Lambda implements Function1 {
    public final ItemViewModel owner;
    public final Item item;
    /**
     * Copied from deleteItem's argument; it decides whether observers of SaveGameEvent learn about
     * the delete.
     */
    public final boolean notifyChange;

    public ItemUidDeleter(ItemViewModel itemViewModel, Item item, boolean notifyChange) {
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
        ItemDao itemDao = this.owner.database.itemDao();
        Item item = this.item;
        ItemDao itemStore = itemDao;
        // The delete runs between beginTransaction and endTransaction. setTransactionSuccessful is
        // reached only when the statement succeeds, and endTransaction runs on every path.
        itemStore.database.beginTransaction();
        try {
            SharedSQLiteStatement deleteStatement = itemStore.deletionAdapter;
            // The DAO shares this statement, so it is acquired here and handed back in the finally
            // below, even when binding or executing throws.
            SupportSQLiteStatement statement = deleteStatement.acquire();
            try {
                // A null uid is bound as SQL NULL instead of throwing.
                if (item.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    // The Integer uid is widened to long for bindLong.
                    statement.bindLong(1, item.getUid().intValue());
                }
                statement.executeUpdateDelete();
            } finally {
                deleteStatement.release(statement);
            }
            itemStore.database.setTransactionSuccessful();
        } finally {
            itemStore.database.endTransaction();
        }
        // Reached only after endTransaction returned without an exception, so a failed delete
        // posts nothing.
        if (this.notifyChange) {
            EventBus.getDefault().post(new SaveGameEvent());
        }
        return Unit.INSTANCE;
    }
}

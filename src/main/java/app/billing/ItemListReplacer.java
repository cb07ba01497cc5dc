/*
 * Background body for ItemViewModel.replaceItems: it empties the database, then inserts the given
 * items one by one and writes each returned row id back onto its item as uid.
 */
package app.billing;

import java.util.List;

import org.jetbrains.anko.AnkoAsyncContext;

import app.item.storage.ItemDao;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ru.zenberix.standoff2case.domain.Item;

/** Clears the database and inserts the new item list. */
public final class ItemListReplacer extends Lambda implements Function1 {
    public final ItemViewModel owner;
    public final List items;

    public ItemListReplacer(ItemViewModel itemViewModel, List list) {
        super(1);
        this.owner = itemViewModel;
        this.items = list;
    }

    @Override
    public Object invoke(Object receiver) {
        if ((AnkoAsyncContext) receiver == null) {
            Intrinsics.checkNotNullParameter((AnkoAsyncContext) receiver, "receiver$0");
            throw null;
        }
        // clearAllTables empties every table of the database, and nothing here posts SaveGameEvent
        // afterwards.
        this.owner.database.clearAllTables();
        for (Item item : (List<Item>) this.items) {
            // The long row id is narrowed to int before setUid.
            item.setUid((int) this.owner.database.itemDao().insert(item));
        }
        return Unit.INSTANCE;
    }
}

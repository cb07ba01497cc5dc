package app.billing;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import org.jetbrains.anko.AsyncKt;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import app.item.storage.ItemMigrations;
import app.item.storage.ItemDao;
import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import ru.zenberix.standoff2case.db.AppDatabase;
import ru.zenberix.standoff2case.domain.Item;

/**
 * Owns the item database and exposes all items as LiveData. Writes run through f.b.a.t with the
 * lambdas in this package.
 */
public final class ItemViewModel extends AndroidViewModel {
    public AppDatabase database;
    public final LiveData<List<Item>> items;

    public ItemViewModel(Application application) {
        super(application);
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
        // The name is a non-empty constant, so this branch is never taken.
        if ("item-database".trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        // application was already checked for null at the top, so this never throws.
        if (application == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        RoomDatabase roomDatabase = Room.databaseBuilder(application, AppDatabase.class, "item-database")
                .addMigrations(ItemMigrations.MIGRATION_1_2).addMigrations(ItemMigrations.MIGRATION_2_3).build();
        Intrinsics.checkExpressionValueIsNotNull(roomDatabase, "Room.databaseBuilder(\n  \u2026ns(MIGRATION_2_3).build()");
        this.database = (AppDatabase) roomDatabase;
        // Created once per view model, so every observer shares this single LiveData.
        this.items = ((ItemDao) this.database.itemDao()).getAllLiveData();
    }

    public final void replaceItems(List<Item> list) {
        if (list == null) {
            Intrinsics.checkNotNullParameter(list, "newItemList");
            throw null;
        }
        AsyncKt.doAsync(this, null, new ItemListReplacer(this, list));
    }

    /**
     * With notifyChange set, ReservedSlotC is posted after the insert. The same applies to
     * deleteItem.
     */
    public final void insertItem(Item item, boolean notifyChange) {
        if (item == null) {
            Intrinsics.checkNotNullParameter(item, "item");
            throw null;
        }
        AsyncKt.doAsync(this, null, new ItemUidUpdater(this, item, notifyChange));
    }

    public final void deleteItem(Item item, boolean notifyChange) {
        if (item == null) {
            Intrinsics.checkNotNullParameter(item, "item");
            throw null;
        }
        AsyncKt.doAsync(this, null, new ItemUidDeleter(this, item, notifyChange));
    }
}

package app.billing;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import app.item.storage.ItemMigrations;
import app.billing.storage.ItemStore;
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
        b.s.f_2.JournalMode journalMode = b.s.f_2.JournalMode.AUTOMATIC;
        b.s.f_2.MigrationContainer migrationContainer = new b.s.f_2.MigrationContainer();
        // MIGRATION_1_2 is added first and MIGRATION_2_3 after it. Each migration's start and end
        // versions go into migrationVersions.
        b.s.a.a_2[] migrations = new b.s.a.a_2[1];
        migrations[0] = ItemMigrations.MIGRATION_1_2;
        Set migrationVersions = new HashSet<>();
        for (b.s.a.a_2 migration : migrations) {
            migrationVersions.add(migration.a);
            migrationVersions.add(migration.b);
        }
        migrationContainer.a(migrations);
        b.s.a.a_2[] laterMigrations = {ItemMigrations.MIGRATION_2_3};
        // The set was created above, so this replacement never runs.
        if (migrationVersions == null) {
            migrationVersions = new HashSet<>();
        }
        for (b.s.a.a_2 migration : laterMigrations) {
            migrationVersions.add(migration.a);
            migrationVersions.add(migration.b);
        }
        migrationContainer.a(laterMigrations);
        // application was already checked for null at the top, so this never throws.
        if (application == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor queryExecutor = b.b.a.a.b_2.b;
        b.u.a.a.e_2 openHelperFactory = new b.u.a.a.e_2();
        b.s.a_2 configuration = new b.s.a_2(application, "item-database", openHelperFactory, migrationContainer, null, false,
                journalMode.a(application), queryExecutor, true, null);
        // Room's generated implementation class: <package>.<Class>_Impl
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        // The package prefix and dot are stripped and nested dots become underscores. AppDatabase
        // becomes AppDatabase_Impl, and a nested A.B would become A_B_Impl.
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace('.', '_')
                + "_Impl";
        Object instance;
        try {
            // A missing or non-instantiable generated class fails the constructor with a
            // RuntimeException. There is no fallback database.
            instance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(StringUtils.newBuilder("cannot find implementation for ")
                    .append(AppDatabase.class.getCanonicalName()).append(". ").append(implName).append(" does not exist")
                    .toString());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(StringUtils.newBuilder("Cannot access the constructor")
                    .append(AppDatabase.class.getCanonicalName()).toString());
        } catch (InstantiationException e) {
            throw new RuntimeException(StringUtils.newBuilder("Failed to create an instance of ")
                    .append(AppDatabase.class.getCanonicalName()).toString());
        }
        b.s.f_2 roomDatabase = (b.s.f_2) instance;
        // The configuration must be applied before itemDao() is used below.
        roomDatabase.b(configuration);
        Intrinsics.checkExpressionValueIsNotNull(roomDatabase, "Room.databaseBuilder(\n  \u2026ns(MIGRATION_2_3).build()");
        this.database = (AppDatabase) roomDatabase;
        // Created once per view model, so every observer shares this single LiveData.
        this.items = ((ItemStore) this.database.itemDao()).getAllLiveData();
    }

    public final void replaceItems(List<Item> list) {
        if (list == null) {
            Intrinsics.checkNotNullParameter(list, "newItemList");
            throw null;
        }
        f.b.a.t.a(this, null, new ItemListReplacer(this, list), 1, null);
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
        f.b.a.t.a(this, null, new ItemUidUpdater(this, item, notifyChange), 1, null);
    }

    public final void deleteItem(Item item, boolean notifyChange) {
        if (item == null) {
            Intrinsics.checkNotNullParameter(item, "item");
            throw null;
        }
        f.b.a.t.a(this, null, new ItemUidDeleter(this, item, notifyChange), 1, null);
    }
}

/*
 * The constructor repeats the steps of Room's database builder. It registers MIGRATION_1_2 and
 * MIGRATION_2_3, resolves the journal mode and builds a DatabaseConfiguration. It then loads
 * AppDatabase's _Impl class by reflection, initialises it and takes the DAO's LiveData of all
 * items. replaceItems, insertItem and deleteItem each hand a lambda from this package to doAsync
 * and return at once, without waiting for the write.
 */
package app.billing;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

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
 * Owns the item database and exposes all items as LiveData. Writes run through doAsync with the
 * lambdas in this package.
 */
public final class ItemViewModel extends AndroidViewModel {
    /**
     * Assigned once in the constructor; the write lambdas reach it through their owner field.
     */
    public AppDatabase database;
    /**
     * Room re-runs the DAO's query after writes to its tables, so observers see inserts, deletes
     * and replacements without any further call.
     */
    public final LiveData<List<Item>> items;

    public ItemViewModel(Application application) {
        super(application);
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
        if ("item-database".trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.AUTOMATIC;
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        Migration[] migrations = new Migration[1];
        migrations[0] = ItemMigrations.MIGRATION_1_2;
        Set migrationVersions = new HashSet<>();
        for (Migration migration : migrations) {
            migrationVersions.add(migration.startVersion);
            migrationVersions.add(migration.endVersion);
        }
        // Registers the first migration in the container that goes into the configuration; Room
        // chooses an upgrade path from the migrations held there.
        migrationContainer.addMigrations(migrations);
        Migration[] laterMigrations = {ItemMigrations.MIGRATION_2_3};
        if (migrationVersions == null) {
            migrationVersions = new HashSet<>();
        }
        for (Migration migration : laterMigrations) {
            migrationVersions.add(migration.startVersion);
            migrationVersions.add(migration.endVersion);
        }
        // With both migrations in the container, an older database file can be upgraded in steps
        // instead of failing to open.
        migrationContainer.addMigrations(laterMigrations);
        if (application == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        // Room runs its background queries, including LiveData refreshes, on this shared IO
        // executor.
        Executor queryExecutor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
        // The false argument disallows queries on the main thread. requireMigration true makes a
        // missing upgrade path throw rather than recreate the database.
        DatabaseConfiguration configuration = new DatabaseConfiguration(application, "item-database", openHelperFactory, migrationContainer, null, false,
                resolve(journalMode, application), queryExecutor, true, null);
        // Room's generated implementation class: <package>.<Class>_Impl
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        // Example: for ru.zenberix.standoff2case.db.AppDatabase the package is
        // ru.zenberix.standoff2case.db and the simple part is AppDatabase, so the class loaded is
        // ru.zenberix.standoff2case.db.AppDatabase_Impl; a nested Outer.Inner would give
        // Outer_Inner_Impl.
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace('.', '_')
                + "_Impl";
        Object instance;
        try {
            // newInstance needs an accessible no-argument constructor; each of the three failures
            // below becomes a RuntimeException naming AppDatabase.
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
        RoomDatabase roomDatabase = (RoomDatabase) instance;
        // The configuration must reach the instance through init before any DAO is requested from
        // it.
        roomDatabase.init(configuration);
        Intrinsics.checkExpressionValueIsNotNull(roomDatabase, "Room.databaseBuilder(\n  \u2026ns(MIGRATION_2_3).build()");
        this.database = (AppDatabase) roomDatabase;
        // Taken once; every observer of this view model shares this same LiveData.
        this.items = this.database.itemDao().getAllLiveData();
    }

    /**
     * Replaces the whole item set in the background; the call returns before the rewrite, and no
     * SaveGameEvent follows it.
     */
    public final void replaceItems(List<Item> list) {
        if (list == null) {
            Intrinsics.checkNotNullParameter(list, "newItemList");
            throw null;
        }
        AsyncKt.doAsync(this, null, new ItemListReplacer(this, list));
    }

    /**
     * With notifyChange set, SaveGameEvent is posted after the insert. The same applies to
     * deleteItem.
     */
    public final void insertItem(Item item, boolean notifyChange) {
        if (item == null) {
            Intrinsics.checkNotNullParameter(item, "item");
            throw null;
        }
        AsyncKt.doAsync(this, null, new ItemUidUpdater(this, item, notifyChange));
    }

    /**
     * The delete is keyed only by the item's uid, so the item should carry the uid set when it was
     * inserted.
     */
    public final void deleteItem(Item item, boolean notifyChange) {
        if (item == null) {
            Intrinsics.checkNotNullParameter(item, "item");
            throw null;
        }
        AsyncKt.doAsync(this, null, new ItemUidDeleter(this, item, notifyChange));
    }

    /** RoomDatabase.JournalMode.resolve, which Room keeps package-private: AUTOMATIC is write-ahead logging unless RAM is low. */
    private static RoomDatabase.JournalMode resolve(RoomDatabase.JournalMode journalMode, Context context) {
        // Only AUTOMATIC is resolved; an explicit mode is returned unchanged.
        if (journalMode != RoomDatabase.JournalMode.AUTOMATIC) {
            return journalMode;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the result is TRUNCATE, as on a low-RAM device.
        return manager != null && !manager.isLowRamDevice() ? RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING : RoomDatabase.JournalMode.TRUNCATE;
    }
}

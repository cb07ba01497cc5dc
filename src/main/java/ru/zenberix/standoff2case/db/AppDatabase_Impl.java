/*
 * Concrete Room database for the Item table. createOpenHelper builds a framework SQLite helper
 * with ItemSchemaDelegate as its callback. When the database opens, the delegate calls onOpen
 * here. itemDao lazily builds one ItemDao that every caller shares. clearAllTables empties Item
 * within a transaction, then checkpoints and vacuums the file.
 */
package ru.zenberix.standoff2case.db;

import android.content.Context;
import android.os.Looper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.item.storage.ItemDao;
import app.item.storage.ItemSchemaDelegate;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile, so the unlocked read in itemDao sees a fully built DAO published by another
     * thread.
     */
    public volatile ItemDao daoInstance;

    // Builds the open helper for this database
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new ItemSchemaDelegate(this, 3),
                "99458daf0a251388d06c5353ae1748e0", "73f0aa339e22485a8fa90f602cf874c6");
        Context context = config.context;
        String name = config.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The cast requires the framework factory; any other configured factory throws
        // ClassCastException here.
        FrameworkSQLiteOpenHelperFactory factory = (FrameworkSQLiteOpenHelperFactory) config.sqliteOpenHelperFactory;
        return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
    }

    // Deletes every row of the Item table
    @Override
    public void clearAllTables() {
        // Throws on the main thread (this database never allows main-thread queries).
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // delete back.
            beginTransaction();
            db.execSQL("DELETE FROM `Item`");
            setTransactionSuccessful();
        } finally {
            super.endTransaction();
            SupportSQLiteDatabase writableDb = db;
            // A full checkpoint moves WAL content into the main file so VACUUM can shrink it;
            // SQLite rejects VACUUM inside a transaction, hence the check.
            writableDb.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDb.inTransaction()) {
                writableDb.execSQL("VACUUM");
            }
        }
    }

    // Tracks changes to the Item table
    @Override
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "Item");
    }

    @Override
    public ItemDao itemDao() {
        // Double-checked: the fast path skips locking once the DAO exists, and the second check
        // inside the lock keeps two threads from each creating one.
        if (this.daoInstance != null) {
            return this.daoInstance;
        }
        ItemDao itemDao;
        synchronized (this) {
            if (this.daoInstance == null) {
                this.daoInstance = new ItemDao(this);
            }
            itemDao = this.daoInstance;
        }
        return itemDao;
    }

    // Called by ItemSchemaDelegate.onOpen: keeps the open database and starts the invalidation
    // tracker, so queries on Item are re-run after every change.
    public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}

package ru.zenberix.standoff2case.db;

import android.content.Context;
import android.os.Looper;

import b.s.DatabaseConfiguration;
import b.s.InvalidationTracker;
import b.s.RoomOpenHelper;
import b.u.a.SupportSQLiteDatabase;
import b.u.a.SupportSQLiteOpenHelper;
import b.u.a.a.FrameworkSQLiteDatabase;
import b.u.a.a.FrameworkSQLiteOpenHelper;
import b.u.a.a.FrameworkSQLiteOpenHelperFactory;

import app.item.storage.ItemDao;
import app.game.core.storage.ItemDao_Impl;
import app.item.storage.ItemSchemaDelegate;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile ItemDao daoInstance;

    // Builds the open helper for this database
    @Override
    public SupportSQLiteOpenHelper a(DatabaseConfiguration config) {
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new ItemSchemaDelegate(this, 3),
                "99458daf0a251388d06c5353ae1748e0", "73f0aa339e22485a8fa90f602cf874c6");
        Context context = config.b;
        String name = config.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        FrameworkSQLiteOpenHelperFactory factory = (FrameworkSQLiteOpenHelperFactory) config.a;
        return new FrameworkSQLiteOpenHelper(context, name, openHelper);
    }

    // Deletes every row of the Item table
    @Override
    public void c() {
        // Throws on the main thread unless e is true.
        if (!e && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
        SupportSQLiteDatabase db = ((FrameworkSQLiteOpenHelper) c).a.a();
        try {
            a();
            SupportSQLiteDatabase writableDb = ((FrameworkSQLiteOpenHelper) c).a.a();
            d.b(writableDb);
            ((FrameworkSQLiteDatabase) writableDb).b.beginTransaction();
            ((FrameworkSQLiteDatabase) db).b.execSQL("DELETE FROM `Item`");
            ((FrameworkSQLiteDatabase) ((FrameworkSQLiteOpenHelper) c).a.a()).b.setTransactionSuccessful();
        } finally {
            super.e();
            FrameworkSQLiteDatabase writableDb = (FrameworkSQLiteDatabase) db;
            // A full WAL checkpoint writes logged pages into the main database file. SQLite
            // rejects VACUUM inside a transaction, hence the check.
            writableDb.b("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDb.b.inTransaction()) {
                writableDb.b.execSQL("VACUUM");
            }
        }
    }

    // Tracks changes to the Item table
    @Override
    public InvalidationTracker d() {
        // Only the Item table is tracked. A new table must be added here for its changes to be
        // observed.
        return new InvalidationTracker(this, "Item");
    }

    @Override
    public ItemDao itemDao() {
        // Double-checked locking. The volatile field makes a DAO published by another thread
        // visible fully built, and the lock prevents two instances.
        if (this.daoInstance != null) {
            return this.daoInstance;
        }
        ItemDao itemDao;
        synchronized (this) {
            if (this.daoInstance == null) {
                this.daoInstance = new ItemDao_Impl(this);
            }
            itemDao = this.daoInstance;
        }
        return itemDao;
    }
}

/*
 * Room database for stored items, reached through the abstract itemDao accessor that
 * AppDatabase_Impl implements.
 */
package ru.zenberix.standoff2case.db;

import androidx.room.RoomDatabase;

import app.item.storage.ItemDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract ItemDao itemDao();
}

/*
 * Room migrations for the Item table: 1 to 2 adds a nullable stattrackPrice and an isStattrack
 * flag that defaults to 0 for existing rows, and 2 to 3 adds a nullable color column.
 */
package ru.zenberix.standoff2case.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE Item ADD COLUMN stattrackPrice REAL")
        database.execSQL("ALTER TABLE Item ADD COLUMN isStattrack INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE Item ADD COLUMN color INTEGER")
    }
}

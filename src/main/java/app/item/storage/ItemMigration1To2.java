/*
 * Upgrades the Item table from schema version 1 to 2 by adding the two stattrack columns.
 */
package app.item.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ItemMigration1To2 extends Migration {
    public ItemMigration1To2(final int startVersion, final int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE Item ADD COLUMN stattrackPrice REAL");
        // SQLite needs a default when a NOT NULL column is added, so existing rows get isStattrack
        // 0, which is read back as false.
        database.execSQL("ALTER TABLE Item ADD COLUMN isStattrack INTEGER NOT NULL DEFAULT 0");
    }
}

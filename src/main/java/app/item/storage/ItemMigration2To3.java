/*
 * Upgrades schema version 2 to 3 by adding a nullable color column; existing rows get NULL, which
 * readers map to a null color.
 */
package app.item.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ItemMigration2To3 extends Migration {
  public ItemMigration2To3(final int startVersion, final int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE Item ADD COLUMN color INTEGER");
  }
}

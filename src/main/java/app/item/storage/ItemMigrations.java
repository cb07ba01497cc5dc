/*
 * Holds the migration objects that step the schema from version 1 to 2 and from 2 to 3.
 */
package app.item.storage;

import androidx.room.migration.Migration;

public final class ItemMigrations {

  public static final Migration MIGRATION_1_2 = new ItemMigration1To2(1, 2);

  public static final Migration MIGRATION_2_3 = new ItemMigration2To3(2, 3);
}

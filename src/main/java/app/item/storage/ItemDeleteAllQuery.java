/*
 * Room statement that deletes every row of the item table; it is compiled once and reused for each
 * execution.
 */
package app.item.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class ItemDeleteAllQuery extends SharedSQLiteStatement {

  public ItemDeleteAllQuery(final ItemDao itemDao, final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM item";
  }
}

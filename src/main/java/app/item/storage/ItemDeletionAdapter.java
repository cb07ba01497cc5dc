/*
 * Binds an Item's uid into a delete-by-key statement, so a delete removes the one row whose uid
 * matches.
 */
package app.item.storage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ru.zenberix.standoff2case.domain.Item;

public class ItemDeletionAdapter extends EntityDeletionOrUpdateAdapter<Item> {

  public ItemDeletionAdapter(final ItemDao itemDao, final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `Item` WHERE `uid` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement stmt, final Item value) {
    // A null uid is bound as NULL; since uid = NULL is never true in SQL, no row is deleted.
    if (value.getUid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getUid());
    }
  }
}

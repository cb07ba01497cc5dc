/*
 * Turns an Item into one row of the Item table by binding its ten fields as the parameters of a
 * single INSERT statement.
 */
package app.item.storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ru.zenberix.standoff2case.domain.Item;

/**
 * Parameter numbers 1 to 10 follow the column order of the INSERT in createQuery. Reordering either side
 * means changing both.
 */
public class ItemInsertionAdapter extends EntityInsertionAdapter<Item> {

  public ItemInsertionAdapter(final ItemDao itemDao, final RoomDatabase database) {
    super(database);
  }

  @Override
  public void bind(final SupportSQLiteStatement stmt, final Item value) {
    final Item entity = (Item) value;
    // Null fields are bound as NULL. For columns declared NOT NULL in the schema, such as
    // skinDropRate, the insert then fails with a constraint error.
    if (entity.skinDropRate == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, entity.skinDropRate);
    }
    if (entity.getColor() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, entity.getColor());
    }
    // A null uid leaves it to the AUTOINCREMENT primary key to choose the new row id.
    if (entity.getUid() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, entity.getUid());
    }
    if (entity.getName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.getName());
    }
    if (entity.getSkinName() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, entity.getSkinName());
    }
    if (entity.getPrice() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindDouble(6, entity.getPrice());
    }
    if (entity.getStattrackPrice() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindDouble(7, entity.getStattrackPrice());
    }
    final int _tmp;
    // The boolean is stored as 1 or 0, and readers treat any nonzero value as true.
    _tmp = entity.isStattrack() ? 1 : 0;
    stmt.bindLong(8, _tmp);
    if (entity.getImage() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, entity.getImage());
    }
    if (entity.getItemPreview() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, entity.getItemPreview());
    }
  }

  @Override
  public String createQuery() {
    // OR ABORT: a row whose uid already exists makes the statement fail and throw, instead of
    // replacing the stored row.
    return "INSERT OR ABORT INTO `Item`(`skinDropRate`,`color`,`uid`,`name`,`skinName`,`price`,`stattrackPrice`,`isStattrack`,`image`,`itemPreview`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }
}

package app.item.storage;

import ru.zenberix.standoff2case.domain.Item;

/**
 * Parameter numbers 1 to 10 follow the column order of the INSERT in c(). Reordering either side
 * means changing both.
 */
public class ItemInsertionAdapter extends b.s.c_2<Item> {

  public ItemInsertionAdapter(final ItemDao itemDao, final b.s.f_2 database) {
    super(database);
  }

  @Override
  public void a(final b.u.a.a.g_2 stmt, final Object value) {
    final Item entity = (Item) value;
    // A null value in a NOT NULL text column is bound as NULL, so the insert fails that
    // constraint.
    if (entity.skinDropRate == null) {
      stmt.a.bindNull(1);
    } else {
      stmt.a.bindString(1, entity.skinDropRate);
    }
    if (entity.getColor() == null) {
      stmt.a.bindNull(2);
    } else {
      stmt.a.bindLong(2, entity.getColor());
    }
    // A null uid binds NULL, which lets AUTOINCREMENT assign the key.
    if (entity.getUid() == null) {
      stmt.a.bindNull(3);
    } else {
      stmt.a.bindLong(3, entity.getUid());
    }
    if (entity.getName() == null) {
      stmt.a.bindNull(4);
    } else {
      stmt.a.bindString(4, entity.getName());
    }
    if (entity.getSkinName() == null) {
      stmt.a.bindNull(5);
    } else {
      stmt.a.bindString(5, entity.getSkinName());
    }
    if (entity.getPrice() == null) {
      stmt.a.bindNull(6);
    } else {
      stmt.a.bindDouble(6, entity.getPrice());
    }
    if (entity.getStattrackPrice() == null) {
      stmt.a.bindNull(7);
    } else {
      stmt.a.bindDouble(7, entity.getStattrackPrice());
    }
    final int _tmp;
    // Stored as 1 or 0. Readers treat any non-zero value as true.
    _tmp = entity.isStattrack() ? 1 : 0;
    stmt.a.bindLong(8, _tmp);
    if (entity.getImage() == null) {
      stmt.a.bindNull(9);
    } else {
      stmt.a.bindString(9, entity.getImage());
    }
    if (entity.getItemPreview() == null) {
      stmt.a.bindNull(10);
    } else {
      stmt.a.bindString(10, entity.getItemPreview());
    }
  }

  @Override
  public String c() {
    // OR ABORT makes a duplicate uid fail the statement instead of replacing the row.
    return "INSERT OR ABORT INTO `Item`(`skinDropRate`,`color`,`uid`,`name`,`skinName`,`price`,`stattrackPrice`,`isStattrack`,`image`,`itemPreview`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }
}

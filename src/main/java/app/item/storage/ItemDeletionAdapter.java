package app.item.storage;

import ru.zenberix.standoff2case.domain.Item;

/**
 * Rows are matched by uid alone. Other fields of the Item are ignored.
 */
public class ItemDeletionAdapter extends b.s.b_2<Item> {

  public ItemDeletionAdapter(final ItemDao itemDao, final b.s.f_2 database) {
    super(database);
  }

  @Override
  public String c() {
    return "DELETE FROM `Item` WHERE `uid` = ?";
  }
}

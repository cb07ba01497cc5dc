package app.item.storage;

/**
 * Removes every row. SQLite table names are case-insensitive, so item reaches `Item`.
 */
public class ItemDeleteAllQuery extends b.s.i {

  public ItemDeleteAllQuery(final ItemDao itemDao, final b.s.f_2 database) {
    super(database);
  }

  @Override
  public String c() {
    return "DELETE FROM item";
  }
}

package app.item.storage;

/**
 * Adds nullable color; existing rows read NULL.
 */
public final class ItemMigration2To3 extends b.s.a.a_2 {
  public ItemMigration2To3(final int startVersion, final int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void a(final b.u.a.b_2 database) {
    ((b.u.a.a.b_2) database).b.execSQL("ALTER TABLE Item ADD COLUMN color INTEGER");
  }
}

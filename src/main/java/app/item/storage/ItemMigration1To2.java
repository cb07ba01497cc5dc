package app.item.storage;

/**
 * Adds the stattrack columns. SQLite needs a non-null DEFAULT to add a NOT NULL column, so
 * existing rows get 0.
 */
public final class ItemMigration1To2 extends b.s.a.a_2 {
    public ItemMigration1To2(final int startVersion, final int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(final b.u.a.b_2 database) {
        ((b.u.a.a.b_2) database).b.execSQL("ALTER TABLE Item ADD COLUMN stattrackPrice REAL");
        ((b.u.a.a.b_2) database).b.execSQL("ALTER TABLE Item ADD COLUMN isStattrack INTEGER NOT NULL DEFAULT 0");
    }
}

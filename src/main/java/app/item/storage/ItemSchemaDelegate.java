package app.item.storage;

import android.database.Cursor;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.zenberix.standoff2case.db.AppDatabase_Impl;

/**
 * Schema callbacks for the Item table. The CREATE statement, the expected columns in c() and the
 * SQL in the adapters must all describe the same ten columns.
 */
public class ItemSchemaDelegate extends RoomOpenHelper.Delegate {

  public final AppDatabase_Impl database;

  public ItemSchemaDelegate(final AppDatabase_Impl database, final int version) {
    super(version);
    this.database = database;
  }

  /**
   * Creates the Item table and stores the identity hash. IF NOT EXISTS leaves an existing Item
   * table untouched.
   */
  @Override
  public void createAllTables(final SupportSQLiteDatabase _db) {
    _db.execSQL("CREATE TABLE IF NOT EXISTS `Item` (`skinDropRate` TEXT NOT NULL, `color` INTEGER, `uid` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `skinName` TEXT NOT NULL, `price` REAL, `stattrackPrice` REAL, `isStattrack` INTEGER NOT NULL, `image` TEXT NOT NULL, `itemPreview` TEXT NOT NULL)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE keeps a single row under id 42, however often this runs.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"99458daf0a251388d06c5353ae1748e0\")");
  }

  @Override
  public void onCreate(final SupportSQLiteDatabase _db) {
  }

  // The database is open: from here on the invalidation tracker reports changes of Item
  @Override
  public void onOpen(final SupportSQLiteDatabase _db) {
    database.onOpen(_db);
  }

  /**
   * Drops Item with all its rows. IF EXISTS makes this a no-op when the table is absent.
   */
  @Override
  public void dropAllTables(final SupportSQLiteDatabase _db) {
    _db.execSQL("DROP TABLE IF EXISTS `Item`");
  }

  @Override
  public void validateMigration(final SupportSQLiteDatabase _db) {
    final HashMap<String, TableInfo.Column> _columnsItem = new HashMap<String, TableInfo.Column>(10);
    _columnsItem.put("skinDropRate", new TableInfo.Column("skinDropRate", "TEXT", true, 0));
    _columnsItem.put("color", new TableInfo.Column("color", "INTEGER", false, 0));
    // uid is the only primary-key column, at position 1. It is not marked required because the
    // CREATE statement has no NOT NULL on it.
    _columnsItem.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1));
    _columnsItem.put("name", new TableInfo.Column("name", "TEXT", true, 0));
    _columnsItem.put("skinName", new TableInfo.Column("skinName", "TEXT", true, 0));
    _columnsItem.put("price", new TableInfo.Column("price", "REAL", false, 0));
    _columnsItem.put("stattrackPrice", new TableInfo.Column("stattrackPrice", "REAL", false, 0));
    _columnsItem.put("isStattrack", new TableInfo.Column("isStattrack", "INTEGER", true, 0));
    _columnsItem.put("image", new TableInfo.Column("image", "TEXT", true, 0));
    _columnsItem.put("itemPreview", new TableInfo.Column("itemPreview", "TEXT", true, 0));
    // Item declares no foreign keys or indices, so both expected sets are empty.
    final HashSet<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesItem = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoItem = new TableInfo("Item", _columnsItem, _foreignKeysItem, _indicesItem);

    final TableInfo _existingItem = TableInfo.read(_db, "Item");
    // Indices are only compared when both sides have them
    final boolean matches = _infoItem.equals(_existingItem);
    // The message carries both descriptions so the differing part can be seen.
    if (!matches) {
      throw new IllegalStateException("Migration didn't properly handle Item(ru.zenberix.standoff2case.domain.Item).\n"
              + " Expected:\n" + _infoItem + "\n"
              + " Found:\n" + _existingItem);
    }
  }
}

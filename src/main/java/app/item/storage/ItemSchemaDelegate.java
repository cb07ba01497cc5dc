package app.item.storage;

import android.database.Cursor;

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
public class ItemSchemaDelegate extends b.s.g_2.Delegate {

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
  public void a(final b.u.a.b_2 _db) {
    ((b.u.a.a.b_2) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `Item` (`skinDropRate` TEXT NOT NULL, `color` INTEGER, `uid` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `skinName` TEXT NOT NULL, `price` REAL, `stattrackPrice` REAL, `isStattrack` INTEGER NOT NULL, `image` TEXT NOT NULL, `itemPreview` TEXT NOT NULL)");
    b.u.a.a.b_2 frameworkDb = (b.u.a.a.b_2) _db;
    frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE keeps a single row under id 42, however often this runs.
    frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"99458daf0a251388d06c5353ae1748e0\")");
  }

  /**
   * Drops Item with all its rows. IF EXISTS makes this a no-op when the table is absent.
   */
  @Override
  public void b(final b.u.a.b_2 _db) {
    ((b.u.a.a.b_2) _db).b.execSQL("DROP TABLE IF EXISTS `Item`");
  }

  @Override
  public void c(final b.u.a.b_2 _db) {
    final HashMap<String, b.s.b.a_2.Column> _columnsItem = new HashMap<String, b.s.b.a_2.Column>(10);
    _columnsItem.put("skinDropRate", new b.s.b.a_2.Column("skinDropRate", "TEXT", true, 0));
    _columnsItem.put("color", new b.s.b.a_2.Column("color", "INTEGER", false, 0));
    // uid is the only primary-key column, at position 1. It is not marked required because the
    // CREATE statement has no NOT NULL on it.
    _columnsItem.put("uid", new b.s.b.a_2.Column("uid", "INTEGER", false, 1));
    _columnsItem.put("name", new b.s.b.a_2.Column("name", "TEXT", true, 0));
    _columnsItem.put("skinName", new b.s.b.a_2.Column("skinName", "TEXT", true, 0));
    _columnsItem.put("price", new b.s.b.a_2.Column("price", "REAL", false, 0));
    _columnsItem.put("stattrackPrice", new b.s.b.a_2.Column("stattrackPrice", "REAL", false, 0));
    _columnsItem.put("isStattrack", new b.s.b.a_2.Column("isStattrack", "INTEGER", true, 0));
    _columnsItem.put("image", new b.s.b.a_2.Column("image", "TEXT", true, 0));
    _columnsItem.put("itemPreview", new b.s.b.a_2.Column("itemPreview", "TEXT", true, 0));
    // Item declares no foreign keys or indices, so both expected sets are empty.
    final HashSet<b.s.b.a_2.ForeignKey> _foreignKeysItem = new HashSet<b.s.b.a_2.ForeignKey>(0);
    final HashSet<b.s.b.a_2.Index> _indicesItem = new HashSet<b.s.b.a_2.Index>(0);
    final b.s.b.a_2 _infoItem = new b.s.b.a_2("Item", _columnsItem, _foreignKeysItem, _indicesItem);

    // Read the columns of the table as it exists in the database
    final String tableInfoQuery = StringUtils.concat("PRAGMA table_info(`", "Item", "`)");
    final b.u.a.a.b_2 frameworkDb = (b.u.a.a.b_2) _db;
    final Cursor columnCursor = frameworkDb.b(tableInfoQuery);
    final Map<String, b.s.b.a_2.Column> existingColumns = new HashMap<String, b.s.b.a_2.Column>();
    try {
      if (columnCursor.getColumnCount() > 0) {
        final int nameIndex = columnCursor.getColumnIndex("name");
        final int typeIndex = columnCursor.getColumnIndex("type");
        final int notNullIndex = columnCursor.getColumnIndex("notnull");
        final int primaryKeyIndex = columnCursor.getColumnIndex("pk");
        while (columnCursor.moveToNext()) {
          final String name = columnCursor.getString(nameIndex);
          final String type = columnCursor.getString(typeIndex);
          final boolean notNull = columnCursor.getInt(notNullIndex) != 0;
          final int primaryKeyPosition = columnCursor.getInt(primaryKeyIndex);
          existingColumns.put(name, new b.s.b.a_2.Column(name, type, notNull, primaryKeyPosition));
        }
      }
    } finally {
      columnCursor.close();
    }

    // Read the foreign keys; only the first row of each key (seq 0) starts a new entry
    final Set<b.s.b.a_2.ForeignKey> existingForeignKeys = new HashSet<b.s.b.a_2.ForeignKey>();
    final Cursor foreignKeyCursor = frameworkDb.b(new StringBuilder().append("PRAGMA foreign_key_list(`").append("Item").append("`)")
            .toString());
    try {
      final int idIndex = foreignKeyCursor.getColumnIndex("id");
      final int seqIndex = foreignKeyCursor.getColumnIndex("seq");
      final int tableIndex = foreignKeyCursor.getColumnIndex("table");
      final int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
      final int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
      // The sequences are read from the same cursor before the loop. The loop sets every row with
      // moveToPosition, so where that read left the cursor does not matter.
      final List<b.s.b.a_2.ForeignKeyWithSequence> sequences = b.s.b.a_2.a(foreignKeyCursor);
      final int count = foreignKeyCursor.getCount();
      for (int position = 0; position < count; position++) {
        foreignKeyCursor.moveToPosition(position);
        // A composite key spans several rows with the same id. Only its seq 0 row adds an entry,
        // gathering columns from every sequence with that id. Example: rows (id 0, seq 0) and (id
        // 0, seq 1) give one key with two from-columns.
        if (foreignKeyCursor.getInt(seqIndex) == 0) {
          final int id = foreignKeyCursor.getInt(idIndex);
          final List<String> fromColumns = new ArrayList<String>();
          final List<String> toColumns = new ArrayList<String>();
          for (b.s.b.a_2.ForeignKeyWithSequence sequence : sequences) {
            if (sequence.a == id) {
              fromColumns.add(sequence.c);
              toColumns.add(sequence.d);
            }
          }
          existingForeignKeys.add(new b.s.b.a_2.ForeignKey(foreignKeyCursor.getString(tableIndex),
                  foreignKeyCursor.getString(onDeleteIndex), foreignKeyCursor.getString(onUpdateIndex),
                  fromColumns, toColumns));
        }
      }
    } finally {
      foreignKeyCursor.close();
    }

    // Read the indices; stays null when they cannot all be read
    final Cursor indexCursor = frameworkDb.b(new StringBuilder().append("PRAGMA index_list(`").append("Item").append("`)").toString());
    Set<b.s.b.a_2.Index> existingIndices = null;
    try {
      final int nameIndex = indexCursor.getColumnIndex("name");
      final int originIndex = indexCursor.getColumnIndex("origin");
      final int uniqueIndex = indexCursor.getColumnIndex("unique");
      if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
        final HashSet<b.s.b.a_2.Index> foundIndices = new HashSet<b.s.b.a_2.Index>();
        boolean complete = true;
        while (indexCursor.moveToNext()) {
          // Only indices made by CREATE INDEX (origin "c") are compared. Those SQLite creates for
          // UNIQUE or PRIMARY KEY constraints are skipped.
          if (!"c".equals(indexCursor.getString(originIndex))) {
            continue;
          }
          final b.s.b.a_2.Index index = b.s.b.a_2.a(frameworkDb, indexCursor.getString(nameIndex),
                  indexCursor.getInt(uniqueIndex) == 1);
          // One unreadable index discards the whole set, leaving it null rather than partial.
          if (index == null) {
            complete = false;
            break;
          }
          foundIndices.add(index);
        }
        if (complete) {
          existingIndices = foundIndices;
        }
      }
    } finally {
      indexCursor.close();
    }
    final b.s.b.a_2 _existingItem = new b.s.b.a_2("Item", existingColumns, existingForeignKeys, existingIndices);

    // Indices are only compared when both sides have them
    final boolean matches;
    if (_infoItem == _existingItem) {
      matches = true;
    } else if (_infoItem.getClass() != _existingItem.getClass()) {
      matches = false;
    } else if (_infoItem.a != null ? !_infoItem.a.equals(_existingItem.a) : _existingItem.a != null) {
      matches = false;
    } else if (_infoItem.b != null ? !_infoItem.b.equals(_existingItem.b) : _existingItem.b != null) {
      matches = false;
    } else if (_infoItem.c != null ? !_infoItem.c.equals(_existingItem.c) : _existingItem.c != null) {
      matches = false;
    } else if (_infoItem.d == null || _existingItem.d == null) {
      matches = true;
    } else {
      matches = _infoItem.d.equals(_existingItem.d);
    }
    // The message carries both descriptions so the differing part can be seen.
    if (!matches) {
      throw new IllegalStateException("Migration didn't properly handle Item(ru.zenberix.standoff2case.domain.Item).\n"
              + " Expected:\n" + _infoItem + "\n"
              + " Found:\n" + _existingItem);
    }
  }
}

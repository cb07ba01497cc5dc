package app.item.storage;

import android.database.Cursor;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import ru.zenberix.standoff2case.db.AppDatabase_Impl;

/**
 * Schema callbacks for the Item table. The CREATE statement, the expected columns in validateMigration and the
 * SQL in the adapters must all describe the same ten columns.
 */
public class ItemSchemaDelegate extends RoomOpenHelper.Delegate {

  /**
   * Used only by onOpen.
   */
  public final AppDatabase_Impl database;

  public ItemSchemaDelegate(final AppDatabase_Impl database, final int version) {
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(final SupportSQLiteDatabase _db) {
    _db.execSQL("CREATE TABLE IF NOT EXISTS `Item` (`skinDropRate` TEXT NOT NULL, `color` INTEGER, `uid` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `skinName` TEXT NOT NULL, `price` REAL, `stattrackPrice` REAL, `isStattrack` INTEGER NOT NULL, `image` TEXT NOT NULL, `itemPreview` TEXT NOT NULL)");
    // room_master_table keeps one row, id 42, holding the schema identity hash; that value belongs
    // to the exact CREATE statement above.
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"99458daf0a251388d06c5353ae1748e0\")");
  }

  /**
   * Nothing extra runs after the tables are first created.
   */
  @Override
  public void onCreate(final SupportSQLiteDatabase _db) {
  }

  // The database is open: from here on the invalidation tracker reports changes of Item
  @Override
  public void onOpen(final SupportSQLiteDatabase _db) {
    database.onOpen(_db);
  }

  @Override
  public void dropAllTables(final SupportSQLiteDatabase _db) {
    // Only Item is dropped; room_master_table is left in place.
    _db.execSQL("DROP TABLE IF EXISTS `Item`");
  }

  @Override
  public void validateMigration(final SupportSQLiteDatabase _db) {
    // Expected schema. Each Column gives the name, the SQL type, the NOT NULL flag and the primary
    // key position, where 0 means the column is outside the key and uid holds position 1.
    final HashMap<String, TableInfo.Column> _columnsItem = new HashMap<String, TableInfo.Column>(10);
    _columnsItem.put("skinDropRate", new TableInfo.Column("skinDropRate", "TEXT", true, 0));
    _columnsItem.put("color", new TableInfo.Column("color", "INTEGER", false, 0));
    _columnsItem.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1));
    _columnsItem.put("name", new TableInfo.Column("name", "TEXT", true, 0));
    _columnsItem.put("skinName", new TableInfo.Column("skinName", "TEXT", true, 0));
    _columnsItem.put("price", new TableInfo.Column("price", "REAL", false, 0));
    _columnsItem.put("stattrackPrice", new TableInfo.Column("stattrackPrice", "REAL", false, 0));
    _columnsItem.put("isStattrack", new TableInfo.Column("isStattrack", "INTEGER", true, 0));
    _columnsItem.put("image", new TableInfo.Column("image", "TEXT", true, 0));
    _columnsItem.put("itemPreview", new TableInfo.Column("itemPreview", "TEXT", true, 0));
    // The expected table has no foreign keys and no indices. Any foreign key found in the database
    // makes the comparison fail, and so does any index, unless the indices could not be read.
    final HashSet<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesItem = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoItem = new TableInfo("Item", _columnsItem, _foreignKeysItem, _indicesItem);

    // Read the columns of the table as it exists in the database
    final String tableInfoQuery = StringUtils.concatTriple("PRAGMA table_info(`", "Item", "`)");
    final Cursor columnCursor = _db.query(tableInfoQuery);
    final Map<String, TableInfo.Column> existingColumns = new HashMap<String, TableInfo.Column>();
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
          // pk is 0 for a column outside the primary key and its 1-based key position otherwise,
          // which matches the expected value of 1 for uid.
          final int primaryKeyPosition = columnCursor.getInt(primaryKeyIndex);
          existingColumns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition));
        }
      }
    } finally {
      columnCursor.close();
    }

    // Read the foreign keys; only the first row of each key (seq 0) starts a new entry
    final Set<TableInfo.ForeignKey> existingForeignKeys = new HashSet<TableInfo.ForeignKey>();
    // Each row of foreign_key_list is one column pair. A key over several columns spans rows that
    // share an id, with seq 0, 1 and so on.
    final Cursor foreignKeyCursor = _db.query(new StringBuilder().append("PRAGMA foreign_key_list(`").append("Item").append("`)")
            .toString());
    try {
      final int idIndex = foreignKeyCursor.getColumnIndex("id");
      final int seqIndex = foreignKeyCursor.getColumnIndex("seq");
      final int tableIndex = foreignKeyCursor.getColumnIndex("table");
      final int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
      final int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
      // This reads every row and leaves the cursor past the end, so the loop below repositions it
      // with moveToPosition instead of moveToNext.
      final List<ForeignKeyWithSequence> sequences = readForeignKeyFieldMappings(foreignKeyCursor);
      final int count = foreignKeyCursor.getCount();
      for (int position = 0; position < count; position++) {
        foreignKeyCursor.moveToPosition(position);
        // Example: key id 0 with rows seq 0 (a to x) and seq 1 (b to y) makes one ForeignKey with
        // from [a, b] and to [x, y], taken from the sorted list in sequence order.
        if (foreignKeyCursor.getInt(seqIndex) == 0) {
          final int id = foreignKeyCursor.getInt(idIndex);
          final List<String> fromColumns = new ArrayList<String>();
          final List<String> toColumns = new ArrayList<String>();
          for (ForeignKeyWithSequence sequence : sequences) {
            if (sequence.id == id) {
              fromColumns.add(sequence.from);
              toColumns.add(sequence.to);
            }
          }
          existingForeignKeys.add(new TableInfo.ForeignKey(foreignKeyCursor.getString(tableIndex),
                  foreignKeyCursor.getString(onDeleteIndex), foreignKeyCursor.getString(onUpdateIndex),
                  fromColumns, toColumns));
        }
      }
    } finally {
      foreignKeyCursor.close();
    }

    // Read the indices; stays null when they cannot all be read
    final Cursor indexCursor = _db.query(new StringBuilder().append("PRAGMA index_list(`").append("Item").append("`)").toString());
    Set<TableInfo.Index> existingIndices = null;
    try {
      final int nameIndex = indexCursor.getColumnIndex("name");
      final int originIndex = indexCursor.getColumnIndex("origin");
      final int uniqueIndex = indexCursor.getColumnIndex("unique");
      // If any of the three columns is missing, existingIndices stays null and indices are not
      // compared.
      if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
        final HashSet<TableInfo.Index> foundIndices = new HashSet<TableInfo.Index>();
        boolean complete = true;
        while (indexCursor.moveToNext()) {
          // Only indices with origin c, made by CREATE INDEX, are read. Those SQLite creates for
          // UNIQUE or PRIMARY KEY constraints are skipped.
          if (!"c".equals(indexCursor.getString(originIndex))) {
            continue;
          }
          final TableInfo.Index index = readIndex(_db, indexCursor.getString(nameIndex),
                  indexCursor.getInt(uniqueIndex) == 1);
          // One unreadable index abandons the whole set and leaves existingIndices null, rather
          // than keeping a partial set that would compare as different.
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
    final TableInfo _existingItem = new TableInfo("Item", existingColumns, existingForeignKeys, existingIndices);

    // Indices are only compared when both sides have them
    final boolean matches;
    // Checked in order: same object, class, name, columns, then foreign keys; the first difference
    // decides the result.
    if (_infoItem == _existingItem) {
      matches = true;
    } else if (_infoItem.getClass() != _existingItem.getClass()) {
      matches = false;
    } else if (_infoItem.name != null ? !_infoItem.name.equals(_existingItem.name) : _existingItem.name != null) {
      matches = false;
    } else if (_infoItem.columns != null ? !_infoItem.columns.equals(_existingItem.columns) : _existingItem.columns != null) {
      matches = false;
    } else if (_infoItem.foreignKeys != null ? !_infoItem.foreignKeys.equals(_existingItem.foreignKeys) : _existingItem.foreignKeys != null) {
      matches = false;
    } else if (_infoItem.indices == null || _existingItem.indices == null) {
      matches = true;
    } else {
      matches = _infoItem.indices.equals(_existingItem.indices);
    }
    if (!matches) {
      // The message holds both the expected and the found table, so the differing column, key or
      // index can be read off.
      throw new IllegalStateException("Migration didn't properly handle Item(ru.zenberix.standoff2case.domain.Item).\n"
              + " Expected:\n" + _infoItem + "\n"
              + " Found:\n" + _existingItem);
    }
  }

  /** A row of PRAGMA foreign_key_list, as Room's own (package-private) class holds it. */
  private static final class ForeignKeyWithSequence {
    final int id;
    /**
     * Position of this column pair within a multi-column key, taken from the seq column.
     */
    final int sequence;
    final String from;
    final String to;

    ForeignKeyWithSequence(final int id, final int sequence, final String from, final String to) {
      this.id = id;
      this.sequence = sequence;
      this.from = from;
      this.to = to;
    }
  }

  /** The rows of a foreign_key_list cursor ordered by key and sequence, as Room's private reader gives them. */
  private static List<ForeignKeyWithSequence> readForeignKeyFieldMappings(final Cursor cursor) {
    final int idIndex = cursor.getColumnIndex("id");
    final int seqIndex = cursor.getColumnIndex("seq");
    final int fromIndex = cursor.getColumnIndex("from");
    final int toIndex = cursor.getColumnIndex("to");
    final List<ForeignKeyWithSequence> result = new ArrayList<ForeignKeyWithSequence>();
    // Rows are read by absolute position, so the cursor's starting position does not matter.
    for (int position = 0; position < cursor.getCount(); position++) {
      cursor.moveToPosition(position);
      result.add(new ForeignKeyWithSequence(cursor.getInt(idIndex), cursor.getInt(seqIndex), cursor.getString(fromIndex),
              cursor.getString(toIndex)));
    }
    // Orders by key id, then by seq: rows (1,0), (0,1), (0,0) come out as (0,0), (0,1), (1,0).
    Collections.sort(result, (left, right) -> left.id != right.id ? left.id - right.id : left.sequence - right.sequence);
    return result;
  }

  /** An index with its columns in key order, as Room's private reader gives it; null when PRAGMA index_xinfo lacks a column. */
  private static TableInfo.Index readIndex(final SupportSQLiteDatabase database, final String name, final boolean unique) {
    final Cursor cursor = database.query(StringUtils.concatTriple("PRAGMA index_xinfo(`", name, "`)"));
    try {
      final int seqnoIndex = cursor.getColumnIndex("seqno");
      final int cidIndex = cursor.getColumnIndex("cid");
      final int nameIndex = cursor.getColumnIndex("name");
      // Without seqno, cid or name the index cannot be described, and the null makes
      // validateMigration drop every index from the comparison.
      if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1) {
        return null;
      }
      // Keyed by seqno, so the columns come out in index order whatever order the rows arrive in:
      // seqno 1 b and seqno 0 a give [a, b].
      final TreeMap<Integer, String> columns = new TreeMap<Integer, String>();
      while (cursor.moveToNext()) {
        // cid -1 is the table's rowid, which is not one of the indexed columns
        if (cursor.getInt(cidIndex) >= 0) {
          columns.put(cursor.getInt(seqnoIndex), cursor.getString(nameIndex));
        }
      }
      return new TableInfo.Index(name, unique, new ArrayList<String>(columns.values()));
    } finally {
      cursor.close();
    }
  }
}

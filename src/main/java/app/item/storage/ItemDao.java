/*
 * Reads and writes rows of the Item table through a Room database. The constructor builds the
 * insertion and deletion adapters, which hold the statement SQL and the parameter bindings, and
 * insert uses the insertion adapter inside a transaction. getAll runs the newest-first query on
 * the calling thread and maps each row to an Item. getAllLiveData hands the same query to
 * ItemLiveQuery, which reaches the database through getDatabase and recomputes the list whenever
 * the table changes.
 */
package app.item.storage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import ru.zenberix.standoff2case.domain.Item;

public final class ItemDao implements ItemStorage {

  /**
   * Shared with ItemLiveQuery through getDatabase, which runs its queries and registers its table
   * observer on this database.
   */
  public final RoomDatabase database;
  public final EntityInsertionAdapter<Item> insertionAdapter;
  public final EntityDeletionOrUpdateAdapter<Item> deletionAdapter;

  public ItemDao(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new ItemInsertionAdapter(this, database);
    this.deletionAdapter = new ItemDeletionAdapter(this, database);
    new ItemDeleteAllQuery(this, database);
  }

  /**
   * Static accessor that ItemLiveQuery uses to run its query and to reach the invalidation
   * tracker.
   */
  public static RoomDatabase getDatabase(final ItemDao dao) {
    return dao.database;
  }

  /**
   * Returns the row id given by executeInsert. The three database calls keep this order: beginTransaction
   * first, setTransactionSuccessful only after a successful insert, and endTransaction always in the finally.
   */
  @Override
  public long insert(final Item item) {
    database.beginTransaction();
    try {
      final EntityInsertionAdapter<Item> adapter = this.insertionAdapter;
      final long _result;
      // A null uid is bound as NULL, so the AUTOINCREMENT key picks the id. A uid that already
      // exists makes the INSERT OR ABORT throw, which skips setTransactionSuccessful, so
      // endTransaction rolls the insert back.
      _result = adapter.insertAndReturnId(item);
      // Skipped if anything above throws, while endTransaction still runs.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Nothing is queried here. The returned LiveData runs the query on Room's query executor when
   * observed, and again after each change to the item table. The statement is not released here,
   * because ItemLiveQuery keeps it for every recompute.
   */
  public LiveData<List<Item>> getAllLiveData() {
    final String _sql = "SELECT * FROM item order by uid desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ItemLiveQuery(this, database.getQueryExecutor(), _statement)
            .getLiveData();
  }

  /**
   * Runs synchronously on the calling thread and returns a new list with the highest uid first;
   * for uids 2, 5 and 3 the list is 5, 3, 2. An empty table gives an empty list.
   */
  public List<Item> getAll() {
    final String _sql = "SELECT * FROM item order by uid desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor cursor = database.query(_statement);
    try {
      // Columns are looked up by name, so their order in SELECT * does not matter. A missing
      // column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfSkinDropRate = cursor.getColumnIndexOrThrow("skinDropRate");
      final int _cursorIndexOfColor = cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfUid = cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSkinName = cursor.getColumnIndexOrThrow("skinName");
      final int _cursorIndexOfPrice = cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfStattrackPrice = cursor.getColumnIndexOrThrow("stattrackPrice");
      final int _cursorIndexOfIsStattrack = cursor.getColumnIndexOrThrow("isStattrack");
      final int _cursorIndexOfImage = cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfItemPreview = cursor.getColumnIndexOrThrow("itemPreview");
      final List<Item> _result = new ArrayList<Item>(cursor.getCount());
      while (cursor.moveToNext()) {
        final Item _item;
        final Integer _tmpUid;
        // Nullable numeric columns are checked with isNull first, because getInt and getDouble
        // return primitives and cannot give null.
        if (cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = cursor.getInt(_cursorIndexOfUid);
        }
        final String _tmpName;
        _tmpName = cursor.getString(_cursorIndexOfName);
        final String _tmpSkinName;
        _tmpSkinName = cursor.getString(_cursorIndexOfSkinName);
        final Double _tmpPrice;
        if (cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = cursor.getDouble(_cursorIndexOfPrice);
        }
        final Double _tmpStattrackPrice;
        if (cursor.isNull(_cursorIndexOfStattrackPrice)) {
          _tmpStattrackPrice = null;
        } else {
          _tmpStattrackPrice = cursor.getDouble(_cursorIndexOfStattrackPrice);
        }
        final boolean _tmpIsStattrack;
        final int _tmp;
        // isStattrack is stored as an integer: 0 reads as false, and any other value, such as the
        // 1 written by the insertion adapter, reads as true.
        _tmp = cursor.getInt(_cursorIndexOfIsStattrack);
        _tmpIsStattrack = _tmp != 0;
        final String _tmpImage;
        _tmpImage = cursor.getString(_cursorIndexOfImage);
        final String _tmpItemPreview;
        _tmpItemPreview = cursor.getString(_cursorIndexOfItemPreview);
        // skinDropRate and color are not constructor arguments, so they are set on the built Item
        // afterwards.
        _item = new Item(_tmpUid,_tmpName,_tmpSkinName,_tmpPrice,_tmpStattrackPrice,_tmpIsStattrack,_tmpImage,_tmpItemPreview);
        _item.skinDropRate = cursor.getString(_cursorIndexOfSkinDropRate);
        final Integer _tmpColor;
        if (cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = cursor.getInt(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released back to Room's pool even when the mapping
      // throws.
      cursor.close();
      _statement.release();
    }
  }
}

/*
 * Produces the item list as LiveData and keeps it current. ComputableLiveData runs compute on the
 * given executor. The first run registers an ItemTableObserver for the item table, and each change
 * reported to that observer calls invalidate, which makes compute run again with the same
 * RoomSQLiteQuery. Rows are mapped to Item objects the same way as in ItemDao.getAll.
 */
package app.item.storage;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import ru.zenberix.standoff2case.domain.Item;

public class ItemLiveQuery extends ComputableLiveData<List<Item>> {

    /**
     * Reused for every recompute, so it is released only in finalize and not after each query.
     */
    public final RoomSQLiteQuery query;
    /**
     * Created on the first compute and kept in this field. The tracker holds the observer only
     * weakly, so this field keeps it alive for as long as this object lives.
     */
    public InvalidationTracker.Observer observer;
    public final ItemDao dao;

    public ItemLiveQuery(ItemDao dao, Executor executor, RoomSQLiteQuery roomSQLiteQuery) {
        super(executor);
        this.dao = dao;
        query = roomSQLiteQuery;
    }

    @Override
    public List<Item> compute() {
        // The null check ties registration to the first run and keeps later runs from adding a
        // second observer.
        if (observer == null) {
            observer = new ItemTableObserver(this, "item");
            ItemDao.getDatabase(dao).getInvalidationTracker().addWeakObserver(observer);
        }
        // Runs on the executor thread, and the list built below becomes the new LiveData value.
        final Cursor cursor = ItemDao.getDatabase(dao).query(query);
        try {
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
            // Same row mapping as ItemDao.getAll: nulls are checked for uid, the prices and color,
            // a nonzero isStattrack reads as true, and skinDropRate and color are set after
            // construction.
            final List<Item> _result = new ArrayList<Item>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Item _item;
                final Integer _tmpUid;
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
                _tmp = cursor.getInt(_cursorIndexOfIsStattrack);
                _tmpIsStattrack = _tmp != 0;
                final String _tmpImage;
                _tmpImage = cursor.getString(_cursorIndexOfImage);
                final String _tmpItemPreview;
                _tmpItemPreview = cursor.getString(_cursorIndexOfItemPreview);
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
            cursor.close();
        }
    }

    // Releases the query once this object is collected.
    @Override
    public void finalize() {
        query.release();
    }
}

/*
 * Room DAO for the item table: insert returns the new row id, clearTable empties the table, and
 * getAll gives observable LiveData with the highest uid first.
 */
package ru.zenberix.standoff2case.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import ru.zenberix.standoff2case.domain.Item

@Dao
interface ItemDao {
    @Insert
    fun insert(item: Item): Long
    @Delete
    fun delete(item: Item)
    @Query("DELETE FROM item")
    fun clearTable()

    @Query("SELECT * FROM item order by uid desc")
    fun getAll(): LiveData<List<Item>>
}

/*
 * Keeps the inventory in a Room database opened with the 1→2 and 2→3 migrations, and exposes the
 * DAO's getAll query as LiveData that Room refreshes when the table changes. Every write runs on a
 * doAsync background thread, so callers return at once and see the result through that LiveData.
 */
package ru.zenberix.standoff2case

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.room.Room
import org.jetbrains.anko.doAsync
import ru.zenberix.standoff2case.db.AppDatabase
import ru.zenberix.standoff2case.db.MIGRATION_1_2
import ru.zenberix.standoff2case.db.MIGRATION_2_3
import ru.zenberix.standoff2case.domain.Item

class InventoryViewModel(application: Application) : AndroidViewModel(application) {

    private var appDatabase: AppDatabase = Room.databaseBuilder(application,
        AppDatabase::class.java, "item-database")
        .addMigrations(MIGRATION_1_2)
        .addMigrations(MIGRATION_2_3)
        .build()
    val inventory: LiveData<List<Item>> = appDatabase.userDao().getAll()

    fun addItem(item: Item) {
        doAsync {
            // Insert returns the new row id as a Long, and it is stored back in uid so a later
            // delete can match this row.
            item.uid = appDatabase.userDao().insert(item).toInt()
        }
    }

    fun deleteItem(item: Item) {
        doAsync {
            appDatabase.userDao().delete(item)
        }
    }

    fun restore(newItemList: List<Item>) {
        doAsync {
            appDatabase.clearAllTables()
            newItemList.forEach {
                it.uid = appDatabase.userDao().insert(it).toInt()
            }
        }
    }
}

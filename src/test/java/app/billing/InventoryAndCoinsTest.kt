/*
 * Robolectric tests drive ItemViewModel and MoneyViewModel through a real MainActivity and check
 * what they expose: item order, SaveGameEvent counts, opening older database files, and the stored
 * coin balance. A SaveEvents subscriber on the default EventBus counts save events; it is
 * registered before each test and unregistered after. Room and LiveData deliver results
 * asynchronously, so namesOf keeps idling the main looper until the expected list appears or time
 * runs out.
 */
package app.billing

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.preference.PreferenceManager
import androidx.lifecycle.ViewModelProviders
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.BackgroundExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.zenberix.standoff2case.FreshProcess
import ru.zenberix.standoff2case.MainActivity
import ru.zenberix.standoff2case.domain.Item

/** The inventory database (ItemViewModel) and the coin balance (MoneyViewModel), as the screens reach them. */
@RunWith(RobolectricTestRunner::class)
class InventoryAndCoinsTest {
    /**
     * JUnit makes a new test class instance per test, so count starts at zero each time. It counts
     * SaveGameEvents posted while it is registered.
     */
    class SaveEvents {
        var count = 0
        @Subscribe
        fun on(event: SaveGameEvent) { count++ }
    }

    private val saves = SaveEvents()
    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule val fresh = FreshProcess()

    @Before
    fun register() = EventBus.getDefault().register(saves)
    @After fun unregister() = EventBus.getDefault().unregister(saves)

    /**
     * setup() takes the activity through create, start and resume, so onCreate's EventBus
     * registration, billing and sign-in calls run in every test.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * A plain item priced 1.5 without stattrack; skinDropRate is set after construction.
     */
    private fun item(name: String) = Item(null, name, "skin", 1.5, null, false, "images/items/rare.png", "")
        .apply { skinDropRate = "rare" }

    /** The names in [ItemViewModel.items] once Room's background work has settled on [expected]. */
    private fun namesOf(model: ItemViewModel, expected: List<String>): List<String> {
        // Before polling, an empty task is awaited on Anko's BackgroundExecutor.
        BackgroundExecutor.submit { }.get()
        var names: List<String>? = null
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 5 ms for up to 5 s, idling the main looper so LiveData changes reach value.
        // On timeout the last list is returned, and the assertion then shows the difference.
        while (names != expected && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            names = model.items.value?.map { it.name }
            Thread.sleep(5)
        }
        // No value yet gives an empty list.
        return names.orEmpty()
    }

    @Test
    fun itemsAreKeptNewestFirstAndFollowDeleteAndReplace() {
        val model = ViewModelProviders.of(start()).get(ItemViewModel::class.java)
        // An observer keeps the LiveData active. Room runs its query only for an active LiveData,
        // so without the observer value stays null.
        model.items.observeForever { }
        val first = item("first")
        model.insertItem(first, true)
        model.insertItem(item("second"), false)
        // second was inserted after first, so it is listed first.
        assertEquals(listOf("second", "first"), namesOf(model, listOf("second", "first")))
        // Only the insert passed true is expected to post a SaveGameEvent, so two inserts give one
        // save.
        assertEquals(1, saves.count)

        model.deleteItem(first, true)
        assertEquals(listOf("second"), namesOf(model, listOf("second")))
        // The delete passed true adds the second save.
        assertEquals(2, saves.count)

        model.replaceItems(listOf(item("a"), item("b")))
        // Replacing with a then b lists b first, so the last item of the new list counts as the
        // newest. The save count is not checked here.
        assertEquals(listOf("b", "a"), namesOf(model, listOf("b", "a")))
    }

    /** Writes an `item-database` file as an older app version left it (with [extraSql] run on it). */
    private fun writeOld(version: Int, columns: String, rows: Array<out String>, vararg extraSql: String) {
        // The databases directory may not exist yet in a fresh Robolectric app, so it is created
        // first.
        val file = app.getDatabasePath("item-database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `Item` (`skinDropRate` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `skinName` TEXT NOT NULL, `price` REAL, $columns`image` TEXT NOT NULL, `itemPreview` TEXT NOT NULL)")
            rows.forEach { db.execSQL("INSERT INTO Item VALUES ($it)") }
            extraSql.forEach { db.execSQL(it) }
            // Sets SQLite's user_version, which Room reads to decide which migrations run when it
            // opens the file.
            db.version = version
        }
    }

    /** An older `item-database` file (see [writeOld]), opened through ItemViewModel. */
    private fun openOld(version: Int, columns: String, vararg rows: String): ItemViewModel {
        writeOld(version, columns, rows)
        // A fresh activity then reads the file through its ItemViewModel, kept active by an
        // observer.
        return ViewModelProviders.of(start()).get(ItemViewModel::class.java).apply { items.observeForever { } }
    }

    @Test
    fun aVersion2DatabaseOpensWithItsRows() {
        val model = openOld(2, "`stattrackPrice` REAL, `isStattrack` INTEGER NOT NULL, ",
            "'rare', 1, 'old', 'skin', 2.0, 3.0, 1, 'images/items/rare.png', ''",
            "'common', 2, 'older', 'skin', NULL, NULL, 0, 'images/items/common.png', ''")
        // The row with uid 2 is listed before the row with uid 1.
        assertEquals(listOf("older", "old"), namesOf(model, listOf("older", "old")))
        val old = model.items.value!![1]
        // The old row has price 2.0, stattrackPrice 3.0 and isStattrack 1, so getRealPrice gives
        // 3.0. color is expected to be null, because the version 2 table has no color column.
        assertEquals(listOf(1, true, 3.0, null), listOf(old.uid, old.isStattrack, old.getRealPrice(), old.color))
    }

    @Test
    fun aVersion1DatabaseGetsTheStattrackAndColorColumns() {
        // A version 1 table has neither stattrack column.
        val model = openOld(1, "", "'rare', 7, 'first', 'skin', 2.0, 'images/items/rare.png', ''")
        assertEquals(listOf("first"), namesOf(model, listOf("first")))
        val first = model.items.value!![0]
        // The added columns come out as false and null, and getRealPrice falls back to the price,
        // 2.0.
        assertEquals(listOf(7, false, null, 2.0), listOf(first.uid, first.isStattrack, first.stattrackPrice, first.getRealPrice()))
    }

    @Test
    fun aMigratedTableThatDiffersFromTheSchemaIsRefused() {
        // An empty version 2 table plus an index that Room's schema does not have, so the table
        // Room finds cannot match the expected one.
        writeOld(2, "`stattrackPrice` REAL, `isStattrack` INTEGER NOT NULL, ", emptyArray(), "CREATE INDEX `index_Item_name` ON `Item` (`name`)")
        // Opening writableDatabase directly runs migration and schema validation synchronously on
        // the test thread.
        val error = assertThrows(IllegalStateException::class.java) { ItemViewModel(app).database.openHelper.writableDatabase }
        // The message must show the table Room found, including the extra index's columns=[name].
        assertTrue(error.message!!, error.message!!.contains("Found:\nTableInfo{name='Item'") && error.message!!.contains("columns=[name]"))
    }

    @Test
    fun balanceStartsFromSettingsAndSurvivesANewActivity() {
        val coins = ViewModelProviders.of(start()).get(MoneyViewModel::class.java)
        // A new balance is expected to start at 1000.0.
        assertEquals(1000.0, coins.money.value!!, 0.0)
        coins.addMoney(250.0, true)
        // Idling the main looper delivers the posted balance.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1250.0, coins.money.value!!, 0.0)
        // The balance is stored as a float under money, 1250f here.
        assertEquals(1250f, PreferenceManager.getDefaultSharedPreferences(app).getFloat("money", 0f))
        // addMoney passed true is expected to post exactly one SaveGameEvent.
        assertEquals(1, saves.count)

        // A second activity gets its own ViewModel, so 1250.0 must come from what was stored, not
        // from the first model's memory.
        val next = ViewModelProviders.of(start()).get(MoneyViewModel::class.java)
        assertEquals(1250.0, next.money.value!!, 0.0)
    }
}

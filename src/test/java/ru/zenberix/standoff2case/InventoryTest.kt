/*
 * Drives MainActivity's inventory screens end to end under Robolectric. Items are inserted through
 * ItemViewModel, and each check then waits with settle until the background database work and the
 * main looper have caught up with the list. The helpers measure the RecyclerView by hand to get
 * rows, tap views and pick entries from the context dialog, so the tests read as user steps.
 * FreshProcess runs first, and the start ad is marked as seen so the first tap goes straight to
 * its screen.
 */
package ru.zenberix.standoff2case

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.billing.GameConfig
import app.billing.ItemViewModel
import app.billing.MoneyViewModel
import app.caselist.adapter.ItemAdapter
import app.inventory.CraftFragment
import app.inventory.InventoryDetailsFragment
import app.inventory.InventoryFragment
import org.jetbrains.anko.BackgroundExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.zenberix.standoff2case.domain.Item

/** The inventory list, the item details (sell/delete) and crafting, from the main menu. */
@RunWith(RobolectricTestRunner::class)
class InventoryTest {
    private lateinit var activity: MainActivity
    private lateinit var items: ItemViewModel

    @get:Rule val fresh = FreshProcess()

    @Before
    fun start() {
        // Set before the activity is built so no ad stands between the menu and the inventory.
        GameConfig.startAdShown = true
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        items = ViewModelProviders.of(activity).get(ItemViewModel::class.java)
    }

    /** Item [index] of tier [tier] of the first case, as a case opening stores it. */
    private fun item(tier: String, index: Int, stattrack: Boolean = false): Item {
        // Takes the first tier whose name matches; its key carries the rate name and colour that
        // are copied onto the item, as a stored drop has them.
        val (rate, list) = GameConfig.getCases()[0].itemMap.entries.first { it.key.name == tier }
        return list[index].copy(isStattrack = stattrack).apply { skinDropRate = rate.name; color = rate.color }
    }

    /** Waits for the database work and the main looper until [done] holds. */
    private fun settle(done: () -> Boolean = { true }) {
        // Each pass waits on an empty background task, runs the main looper, then checks done; it
        // polls every 5 ms for up to 5000 ms and then fails.
        val deadline = System.currentTimeMillis() + 5000
        do {
            BackgroundExecutor.submit { }.get()
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(5)
        } while (System.currentTimeMillis() < deadline)
        throw AssertionError("timed out")
    }

    private fun store(vararg stored: Item) {
        stored.forEach { items.insertItem(it, false) }
        // The expected size is the list last published (0 when it is null) plus the new items, so
        // with nothing shown and 2 items stored it waits for 2 rows.
        val count = (items.items.value?.size ?: 0) + stored.size
        settle { list().adapter?.itemCount == count }
    }

    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.content)

    private fun list() = activity.findViewById<RecyclerView>(R.id.itemRecyclerView)

    private fun names() = (list().adapter as ItemAdapter).items.map { it.name + "|" + it.skinName }

    private fun row(position: Int): View {
        val list = list()
        // Fixed exact specs give the list a 1000 by 5000 px area with no window, so its rows are
        // bound and findViewHolderForAdapterPosition can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 5000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun tap(view: View) {
        view.performClick()
        settle()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun openInventory() = tap(activity.findViewById(R.id.inventory))

    /** Taps the row and picks [choice] in the context menu it opens. */
    private fun menu(position: Int, choice: String) {
        tap(row(position))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val options = dialog.listView
        // The option is matched by its label; first throws if the menu has no such entry.
        val index = (0 until options.adapter.count).first { options.adapter.getItem(it).toString() == choice }
        options.performItemClick(null, index, index.toLong())
        settle()
    }

    @Test
    fun inventoryListsTheStoredItemsNewestFirst() {
        openInventory()
        assertTrue(screen() is InventoryFragment)
        settle { activity.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        assertEquals("No data available", text(R.id.emptyView))

        store(item("common", 0), item("rare", 1, stattrack = true))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyView).visibility)
        // Newest first: the rare item, stored second, shows on top.
        assertEquals(listOf("M4|Origin Venom", "P250|Origin Sand"), names())
        val first = row(0)
        assertEquals("StatTrack™ M4", first.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Origin Venom", first.findViewById<TextView>(R.id.subtitle).text.toString())
        assertEquals(GameConfig.rarityColors["rare"], (first.findViewById<View>(R.id.bottomLine).background as ColorDrawable).color)
    }

    @Test
    fun aTopTierItemOpensItsDetailsOnATapOthersThroughInspectAndSellingCreditsItsPrice() {
        openInventory()
        store(item("common", 0), item("exceedingly", 0))
        tap(row(0))
        assertTrue(screen() is InventoryDetailsFragment)
        assertEquals("Karambit | Origin Fade", text(R.id.dropTitle))
        assertEquals("$250.00", text(R.id.dropSubtitle))
        activity.onBackPressed()
        settle()

        menu(1, "Inspect")
        assertTrue(screen() is InventoryDetailsFragment)
        assertEquals("P250 | Origin Sand", text(R.id.dropTitle))
        assertEquals("Sell", text(R.id.deleteButton))
        tap(activity.findViewById(R.id.deleteButton))
        settle { screen() is InventoryFragment && names() == listOf("Karambit|Origin Fade") }
        // Starting from 1000.0, the balance the economy-off test keeps after a delete, selling the
        // P250 brings it to 1000.5.
        assertEquals(1000.5, ViewModelProviders.of(activity).get(MoneyViewModel::class.java).money.value!!, 0.0)
    }

    @Test
    fun withTheEconomyOffTheDetailsButtonDeletesWithoutCredit() {
        GameConfig.economicEnabled = false
        openInventory()
        store(item("exceedingly", 0))
        tap(row(0))
        // With the economy off, the same details button reads Delete instead of Sell.
        assertEquals("Delete", text(R.id.deleteButton))
        tap(activity.findViewById(R.id.deleteButton))
        settle { screen() is InventoryFragment && activity.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        assertEquals(1000.0, ViewModelProviders.of(activity).get(MoneyViewModel::class.java).money.value!!, 0.0)
    }

    @Test
    fun craftingTenItemsOfATierGivesOneOfTheNextTier() {
        openInventory()
        // Twelve rows, newest first: the rare at 0, the second common at 1, then ten copies of the
        // first common; menu(1) starts crafting from that second common.
        store(*Array(10) { item("common", 0) }, item("common", 1), item("rare", 0))
        menu(1, "Craft")
        assertTrue(screen() is CraftFragment)
        // The craft list shows only the 11 items of the tapped item's tier, with the tapped item
        // already counted as selected.
        settle { list().adapter?.itemCount == 11 }
        assertEquals("Selected: 1 of 10", text(R.id.selected))
        val craft = activity.findViewById<Button>(R.id.buttonCraft)
        for (position in 1..9) tap(row(position))
        assertEquals("Selected: 10 of 10", text(R.id.selected))
        // An eleventh tap is ignored once 10 items are chosen.
        tap(row(10))
        assertEquals("Selected: 10 of 10", text(R.id.selected))
        assertTrue(craft.isEnabled)
        // a change in the inventory reloads the list and the selection with the button
        items.insertItem(item("rare", 1), false)
        settle { text(R.id.selected) == "Selected: 1 of 10" }
        assertFalse(craft.isEnabled)
        for (position in 1..9) tap(row(position))
        assertTrue(craft.isEnabled)

        tap(craft)
        settle { screen() is InventoryDetailsFragment }
        // substringAfter returns the whole title when it has no StatTrack prefix, so both kinds of
        // crafted item compare the same way.
        val crafted = text(R.id.dropTitle).substringAfter("StatTrack™ ")
        assertTrue(crafted, crafted in listOf("UMP45 | Origin Steel", "FAMAS | Origin Tiger"))
        activity.onBackPressed()
        settle { screen() is InventoryFragment && list().adapter?.itemCount == 4 }
        val added = item("rare", 1).let { it.name + "|" + it.skinName }
        // Ten commons went into the craft and one is left, so the list holds the crafted item, the
        // rare added mid-test, the first stored rare and the last common, newest first.
        assertEquals(listOf(crafted.replace(" | ", "|"), added, "Desert Eagle|Origin Cobalt", "P250|Origin Sand"), names())
    }
}

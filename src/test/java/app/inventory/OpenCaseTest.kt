/*
 * Robolectric tests that drive MainActivity from the menu through the case list to a case's
 * contents, open the case, let the spinning strip stop and check what follows: the stored drop,
 * the sounds, keeping and selling, the leaderboard counters and the interstitial. Each test builds
 * a fully set-up activity after setting GameConfig flags, and reads the roll's shared state
 * through AppState (dropItem, soundPool, selectedCase). The Boards subscriber on the default
 * EventBus records every UpdateLeaderboardEvent by board id. Helpers that click also run the main
 * looper with idle(). spin() also moves the looper clock forward and waits on BackgroundExecutor,
 * so the strip's animation and its background work have finished before anything is asserted.
 */
package app.inventory

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppState
import app.billing.UpdateLeaderboardEvent
import app.billing.GameConfig
import app.billing.ItemViewModel
import app.billing.MoneyViewModel
import app.billing.OpenCaseTrigger
import app.caselist.adapter.CaseAdapter
import app.caselist.adapter.ItemSpinAdapter
import app.cases.model.Case
import app.cases.model.DropRate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.BackgroundExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSoundPool
import org.robolectric.util.ReflectionHelpers
import ru.zenberix.standoff2case.FreshProcess
import ru.zenberix.standoff2case.MainActivity
import ru.zenberix.standoff2case.R
import ru.zenberix.standoff2case.domain.Item
import java.time.Duration

/** Opening a case from the case contents: the roll, the spin with its sounds, the result and what follows. */
@RunWith(RobolectricTestRunner::class)
class OpenCaseTest {
    /**
     * Keeps only the last value posted for each board id, because a later event for the same board
     * overwrites the entry, so tests compare it with totals rather than summing events.
     */
    class Boards {
        val posted = mutableMapOf<String, Long>()
        @Subscribe fun on(event: UpdateLeaderboardEvent) { posted[event.boardId] = event.value }
    }

    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val boards = Boards()

    @get:Rule val fresh = FreshProcess()

    @Before
    fun start() {
        GameConfig.startAdShown = true // no interstitial before the case list and its contents
        // Registered before the activity is built so that events posted while it is being set up
        // are recorded as well.
        EventBus.getDefault().register(boards)
        // setup() takes the activity through create, start and resume, so the menu can be tapped
        // at once.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * Runs every task already due on the paused main looper; tasks posted with a delay stay queued
     * until the clock is moved forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idling after the click lets fragment transactions and posted callbacks run, so the next
     * lookup sees the new screen.
     */
    private fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * The fragment in the content container, used to tell which screen is showing.
     */
    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.content)

    /** Menu → case list → the case's contents. */
    private fun showContents(name: String) {
        tap(R.id.openCases)
        val list = activity.findViewById<RecyclerView>(R.id.poiRecyclerView)
        // indexOfFirst gives -1 when no case has that name, and the !! below then throws, so a
        // renamed case fails here.
        val position = (list.adapter as CaseAdapter).cases.indexOfFirst { it.name == name }
        // Scrolling first makes the row bound and attached; findViewHolderForAdapterPosition
        // returns null for a position with no attached view.
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** "Open" on the contents, then the strip runs until it stops (and the tick sounds have played). */
    private fun openAndSpin() {
        tap(R.id.buttonOpen)
        spin()
    }

    private fun spin() {
        // Moves the looper clock three seconds forward, running the strip's delayed frames and
        // callbacks in time order, then waits for an empty task submitted to BackgroundExecutor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        BackgroundExecutor.submit { }.get()
    }

    /**
     * The same view id serves the case list and the spinning strip, so which one is found depends
     * on the current screen.
     */
    private fun strip() = activity.findViewById<RecyclerView>(R.id.poiRecyclerView)

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The uids in the inventory once Room's background work has settled on [expected]. */
    private fun inventory(expected: List<Int?>): List<Int?> {
        // Observing forever makes the LiveData active, so its query starts even though no
        // lifecycle owner observes it here.
        val items = ViewModelProviders.of(activity).get(ItemViewModel::class.java).items
        items.observeForever { }
        BackgroundExecutor.submit { }.get()
        var uids: List<Int?>? = null
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to five seconds and stops as soon as the uids equal expected; otherwise it
        // returns the last value seen, or empty if none arrived, so a mismatch shows up in the
        // caller's assertEquals rather than as a timeout.
        while (uids != expected && System.currentTimeMillis() < deadline) {
            idle()
            uids = items.value?.map { it.uid }
            Thread.sleep(5)
        }
        return uids.orEmpty()
    }

    /**
     * The !! throws if the balance has not been loaded yet.
     */
    private fun balance() = ViewModelProviders.of(activity).get(MoneyViewModel::class.java).money.value!!

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(activity)

    /**
     * Reads the private playedSounds list from the shadow of the shared SoundPool, with one
     * Playback per play() call in call order.
     */
    private fun playbacks() =
        ReflectionHelpers.getField<List<ShadowSoundPool.Playback>>(shadowOf(AppState.soundPool), "playedSounds")

    @Test
    fun openingRollsADropThatStopsUnderTheSelectorIsStoredAndIsShownAgainNotRerolled() {
        showContents("Origin Case")
        openAndSpin()
        assertTrue(screen() is OpenCaseFragment)
        val drop = AppState.dropItem!!
        val origin = GameConfig.getCases().first { it.name == "Origin Case" }
        // The drop is matched by name and skin, not by equality, against every item of every drop
        // rate of the case.
        assertTrue(origin.itemMap.values.flatten().any { it.name == drop.name && it.skinName == drop.skinName })
        val cellWidth = strip().layoutManager!!.getChildAt(0)!!.width
        // The cell under the selector is the one at the strip's centre: for example, offset 5000,
        // strip width 1080 and cells 200 wide give (5000 + 540) / 200 = 27.
        val underSelector = (strip().computeHorizontalScrollOffset() + strip().width / 2) / cellWidth
        val shown = (strip().adapter as ItemSpinAdapter).items[underSelector]
        assertEquals(drop.name + drop.skinName, shown.name + shown.skinName)
        assertEquals(listOf(drop.uid), inventory(listOf(drop.uid)))

        // recreate() destroys and rebuilds the activity. The same drop object must be shown again
        // from AppState and the inventory must still hold one copy, which shows that nothing was
        // rolled or stored twice.
        controller.recreate()
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dropView).visibility)
        assertSame(drop, AppState.dropItem)
        assertTrue(text(R.id.dropTitle).endsWith(drop.name + " | " + drop.skinName))
        assertEquals(listOf(drop.uid), inventory(listOf(drop.uid)))
    }

    @Test
    fun spinSoundTicksAndDropSoundEndThePlayOnlyWhileSoundIsOn() {
        showContents("Budget Case")
        openAndSpin()
        // SoundPlayAction ticks at priority 0, the stop sound has priority 1
        val played = playbacks().map { it.soundId to it.priority }
        // More than two playbacks means at least two ticks came before the final stop sound.
        assertTrue(played.size > 2)
        assertTrue(played.dropLast(1).all { it == AppState.soundIds[1] to 0 })
        assertEquals(AppState.soundIds[2] to 1, played.last())

        // Keeping the drop returns to the contents, so "Open" can be tapped again.
        tap(R.id.saveDrop)
        // commit() writes synchronously, so the second spin already reads the sound turned off.
        prefs().edit().putBoolean("play_sound", false).commit()
        // Clears the record so that only the second opening's playbacks are counted.
        shadowOf(AppState.soundPool).clearPlayed()
        openAndSpin()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dropView).visibility)
        assertEquals(emptyList<Any>(), playbacks())
    }

    @Test
    fun noSoundPlaysWhileTheScreenIsPaused() {
        showContents("Budget Case")
        // Clicks without idling and runs only the pending fragment transaction, so the scroll
        // listener is attached before the looper starts the spin.
        activity.findViewById<View>(R.id.buttonOpen).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        strip().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The state check makes pause() run only once, at the first scroll, so every later
                // tick and the stop sound fall in the paused state.
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) controller.pause()
            }
        })
        spin()
        // The result is still shown even though the screen was paused during the spin.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dropView).visibility)
        assertEquals(emptyList<Any>(), playbacks())
    }

    @Test
    fun keepLeavesTheDropAndSellCreditsItsPriceAndRemovesIt() {
        showContents("Origin Case")
        openAndSpin()
        val kept = AppState.dropItem!!
        // The expected title has a "StatTrack™ " prefix only for isStattrack items, followed by
        // "name | skin".
        val title = (if (kept.isStattrack) "StatTrack™ " else "") + kept.name + " | " + kept.skinName
        assertEquals(title, text(R.id.dropTitle))
        // The price is shown with two decimals, so 12.5 becomes "$12.50".
        assertEquals("$" + String.format("%.2f", kept.getRealPrice()), text(R.id.dropSubtitle))
        // The colour line takes the rarity colour keyed by the drop's skinDropRate.
        assertEquals(GameConfig.getRarityColors()[kept.skinDropRate], (activity.findViewById<View>(R.id.colorLine).background as ColorDrawable).color)
        assertEquals("Sell", text(R.id.discardDrop))
        tap(R.id.saveDrop)
        // Keeping the drop returns to the case contents.
        assertTrue(screen() is CaseDetailsFragment)

        val before = balance()
        openAndSpin()
        val sold = AppState.dropItem!!
        tap(R.id.discardDrop)
        // Selling adds getRealPrice() to the balance, compared within 0.001.
        assertEquals(before + sold.getRealPrice()!!, balance(), 0.001)
        // Only the kept item remains; the sold drop was never kept in, or was removed from, the
        // inventory.
        assertEquals(listOf(kept.uid), inventory(listOf(kept.uid)))
        assertTrue(screen() is CaseDetailsFragment)
    }

    @Test
    fun withoutTheEconomyDiscardOnlyRemovesTheDrop() {
        GameConfig.economicEnabled = false // settings.json has it on; the next start reads it again
        showContents("Budget Case")
        val before = balance()
        openAndSpin()
        assertEquals("Discard", text(R.id.discardDrop))
        tap(R.id.discardDrop)
        // With the economy off, the balance must not change at all, hence the zero tolerance.
        assertEquals(before, balance(), 0.0)
        // The discarded drop leaves the inventory empty.
        assertEquals(emptyList<Int>(), inventory(emptyList()))
    }

    @Test
    fun eachOpeningCountsTheCaseAndItsTierForTheLeaderboards() {
        val cases = activity.getString(R.string.leaderboard_cases)
        val knives = activity.getString(R.string.leaderboard_knives)
        val arcane = activity.getString(R.string.leaderboard_arcane)
        showContents("Origin Case") // price 100: an exceedingly drop is a knife, a legendary one arcane
        openAndSpin()
        val first = AppState.dropItem!!.dropRate.name
        tap(R.id.saveDrop)
        openAndSpin()
        val tiers = listOf(first, AppState.dropItem!!.dropRate.name)
        // Both openings are counted in the preferences, and the last event posted for the cases
        // board carries the total of 2.
        assertEquals(2L, prefs().getLong(cases, 0))
        assertEquals(2L, boards.posted[cases])
        // Following the rule at price 100, the knives counter counts only exceedingly drops and
        // the arcane counter only legendary ones, so each equals how many of the two tiers
        // matched.
        assertEquals(tiers.count { it == "exceedingly" }.toLong(), prefs().getLong(knives, 0))
        assertEquals(tiers.count { it == "legendary" }.toLong(), prefs().getLong(arcane, 0))
    }

    /** Opens a case of one tier (so the roll cannot miss it) at the given price. */
    private fun openSingleTier(tier: String, price: Double) {
        // A single drop rate with a single item, so every roll returns that item.
        val rate = DropRate(tier, 10000, 0, 1)
        val item = Item(null, "Knife", tier, 1.0, null, false, "images/items/rare.png", "")
            .apply { dropRate = rate; skinDropRate = tier }
        AppState.selectedCase = Case(tier, price, "images/cases/elite.png", "", mapOf(rate to listOf(item)))
        // Posting OpenCaseTrigger opens the case directly, without the menu; idle() lets the
        // screen appear before spin() runs the strip, and keeping the drop ends each opening.
        EventBus.getDefault().post(OpenCaseTrigger(false, 1, null))
        idle()
        spin()
        tap(R.id.saveDrop)
    }

    @Test
    fun aCaseWithNoItemsOpensToAnEmptyScreen() {
        AppState.selectedCase = Case("Empty", 1.0, "images/cases/elite.png", "", emptyMap())
        EventBus.getDefault().post(OpenCaseTrigger(false, 1, null))
        spin()
        assertTrue(screen() is OpenCaseFragment)
        // A case without items hides the strip and rolls no drop.
        assertEquals(View.GONE, strip().visibility)
        assertEquals(null, AppState.dropItem)
    }

    @Test
    fun knivesAndArcaneCountersFollowTierAndCasePrice() {
        fun count(id: Int) = prefs().getLong(activity.getString(id), 0)
        openSingleTier("exceedingly", 10.0)
        // At price 10 an exceedingly drop counts as arcane, not as a knife.
        assertEquals(listOf(0L, 1L), listOf(count(R.string.leaderboard_knives), count(R.string.leaderboard_arcane)))
        openSingleTier("exceedingly", 100.0)
        openSingleTier("arcaneKnives", 10.0)
        openSingleTier("legendary", 10.0)
        // Traced: exceedingly at 100 adds a knife (1, 1); arcaneKnives at 10 adds a knife (2, 1);
        // legendary at 10 adds to neither. The cases counter counts all four openings.
        assertEquals(listOf(2L, 1L, 4L), listOf(count(R.string.leaderboard_knives), count(R.string.leaderboard_arcane), count(R.string.leaderboard_cases)))
    }

    @Test
    fun theInterstitialAfterOpeningIsShownOnKeepAndClosingItLeavesTheScreen() {
        showContents("Budget Case")
        openAndSpin()
        // The interstitial is loaded once the spin has ended, before "keep" is tapped.
        val ad = (screen() as OpenCaseFragment).fullscreenBanner.interstitialAd
        assertTrue(ad.isLoaded)
        // The click runs without idling, so the shown time is already recorded while the screen is
        // still OpenCaseFragment; the ad's open and close callbacks run only at the next idle.
        activity.findViewById<Button>(R.id.saveDrop).performClick()
        assertTrue(prefs().getLong("FULLSCREEN_SHOWN_TIME", 0) > 0)
        assertTrue(screen() is OpenCaseFragment)
        idle() // the ad opens, then closes
        assertTrue(screen() is CaseDetailsFragment)

        // With ads disabled, no interstitial is loaded and keeping the drop leaves the screen at
        // once.
        GameConfig.adsDisabled = true
        openAndSpin()
        assertFalse((screen() as OpenCaseFragment).fullscreenBanner.interstitialAd.isLoaded)
        tap(R.id.saveDrop)
        assertTrue(screen() is CaseDetailsFragment)
    }
}

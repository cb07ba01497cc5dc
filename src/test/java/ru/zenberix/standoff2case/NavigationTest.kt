/*
 * Walks MainActivity's screens under Robolectric: the menu, the case list with its rate-us row, a
 * case's contents and info dialog, the side-menu layout and the start-of-session ad gate. Each
 * test builds the activity itself with start after setting GameConfig, because the activity reads
 * those values while it sets up. Each tap is followed by idling the main looper, so fragment
 * transactions and posted events have run before the next assertion.
 */
package ru.zenberix.standoff2case

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppState
import app.billing.PreviewCaseTrigger
import app.billing.GameConfig
import app.billing.NavigationMode
import app.billing.OpenCaseTrigger
import app.caselist.adapter.CaseAdapter
import app.caselist.adapter.ItemAdapter
import app.inventory.CaseDetailsFragment
import app.inventory.CaseListFragment
import app.inventory.MenuFragment
import app.inventory.NavigationFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @get:Rule val fresh = FreshProcess()
    private lateinit var activity: MainActivity

    /** Ads have their own test; the others start with the session's ad already seen. */
    @Before
    fun noAds() {
        GameConfig.startAdShown = true
    }

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.content)

    private fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun back() {
        activity.onBackPressed()
        idle()
    }

    /** The row at [position] of the screen's list, scrolled into view. */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        // Scrolling first and then laying the list out at a fixed 1000 by 2000 px binds the row at
        // position even when it sits below the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun caseList() = activity.findViewById<RecyclerView>(R.id.poiRecyclerView)

    private fun cases() = (caseList().adapter as CaseAdapter).cases

    private fun openCase(name: String) {
        row(caseList(), cases().indexOfFirst { it.name == name }).performClick()
        idle()
    }

    @Test
    fun menuLeadsToTheCaseListAndTheCaseContentsAndBackStepByStep() {
        start()
        tap(R.id.openCases)
        assertTrue(screen() is CaseListFragment)
        val presenter = (screen() as CaseListFragment).presenter
        openCase("Origin Case")
        assertTrue(screen() is CaseDetailsFragment)
        back()
        assertTrue(screen() is CaseListFragment)
        // the list's view comes back from the back stack with the presenter it had
        assertSame(presenter, (screen() as CaseListFragment).presenter)
        back()
        assertTrue(screen() is MenuFragment)
        // With only the menu left, back finishes the activity instead of popping a screen.
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun caseContentsWithNothingSelectedReturnToTheStartScreen() {
        start()
        tap(R.id.openCases)
        // Clearing the selection after the list is open leaves the preview event with no case to
        // show.
        AppState.selectedCase = null
        EventBus.getDefault().post(PreviewCaseTrigger())
        idle()
        assertTrue(screen() is MenuFragment)
        // The fallback clears the back stack rather than pushing the menu on top of the list.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun caseListShowsEveryCaseAndTheRateUsRowUntilTapped() {
        start()
        tap(R.id.openCases)
        // The adapter's list is the config's cases with one extra row at index 5; dropping that
        // index must leave the cases in the same order.
        assertEquals(GameConfig.getCases().map { it.name }, cases().filterIndexed { i, _ -> i != 5 }.map { it.name })
        val rateRow = row(caseList(), 5)
        assertEquals("Rate us", rateRow.findViewById<TextView>(R.id.title).text)
        assertEquals(View.GONE, rateRow.findViewById<View>(R.id.info).visibility)
        // a row that showed a priced case shows no price once it holds the rate-us row
        val adapter = caseList().adapter as CaseAdapter
        // A holder bound first to case 0, which has a price, and then rebound to position 5 shows
        // that binding the rate-us row clears the subtitle instead of keeping the old price.
        val reused = adapter.onCreateViewHolder(caseList(), 0).also { adapter.onBindViewHolder(it, 0) }
        adapter.onBindViewHolder(reused, 5)
        assertEquals("", reused.subtitle.text.toString())

        rateRow.performClick()
        idle()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=ru.zenberix.standoff2case", store.dataString)
        // Tapping the row opens the store page and stores show_rate as false, after which the list
        // holds exactly the config's cases.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("show_rate", true))
        assertEquals(GameConfig.getCases().map { it.name }, cases().map { it.name })
        assertTrue(screen() is CaseListFragment)
    }

    @Test
    fun infoIconShowsTheCaseTiersWithTheirRates() {
        start()
        tap(R.id.openCases)
        row(caseList(), 0).findViewById<View>(R.id.info).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val tiers = dialog.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Origin Case: exceedingly 100, legendary 400, rare 1000, uncommon 2500, common 6000
        val shown = (0 until tiers.adapter!!.itemCount).map { row(tiers, it).findViewById<TextView>(R.id.title).text.toString() }
        // The rates sum to 10000, so each tier's share is its rate over 10000: 100 gives 1.0% and
        // 6000 gives 60.0%.
        assertEquals(listOf("1.0%", "4.0%", "10.0%", "25.0%", "60.0%"), shown)
        assertEquals(0xFFEB4B4B.toInt(), (row(tiers, 0).findViewById<View>(R.id.color).background as ColorDrawable).color)
    }

    /**
     * Counts the OpenCaseTrigger events posted while it is registered, so the test can check that
     * the open button posts exactly one.
     */
    class OpenCaseListener {
        var opened = 0

        @Subscribe
        fun onOpen(event: OpenCaseTrigger) {
            opened++
        }
    }

    @Test
    fun caseContentsAreSortedByTierWithAHiddenTierAsItsPlaceholder() {
        start()
        tap(R.id.openCases)
        openCase("Origin Case")
        val items = (activity.findViewById<RecyclerView>(R.id.itemRecyclerView).adapter as ItemAdapter).items
        // Nine entries in tier order, with the hidden tier's placeholder last rather than that
        // tier's own items.
        assertEquals(listOf("P250", "MP7", "UMP45", "FAMAS", "Desert Eagle", "M4", "AKR", "AWM", "Rare Special Item"),
            items.map { it.name })

        val listener = OpenCaseListener()
        EventBus.getDefault().register(listener)
        tap(R.id.buttonOpen)
        // Unregistered right after the tap so the listener does not outlive the test on the shared
        // bus.
        EventBus.getDefault().unregister(listener)
        assertEquals(1, listener.opened)
    }

    @Test
    fun sideMenuShowsTheNavigationBarWithTheActiveSectionMarked() {
        // Set before start, since the layout is chosen while the activity sets up; in this mode
        // the case list is the first screen and no back button shows.
        GameConfig.menuType = NavigationMode.sideMenu
        start()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.navigation).visibility)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.navigation) is NavigationFragment)
        assertTrue(screen() is CaseListFragment)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.buttonBack).visibility)
        fun colour(id: Int) = (activity.findViewById<ImageView>(id).background as ColorDrawable).color
        assertEquals(GameConfig.getAccentColor(), colour(R.id.casesButton))
        assertEquals(GameConfig.getPrimaryDarkColor(), colour(R.id.inventoryButton))
        assertEquals(GameConfig.getPrimaryDarkColor(), colour(R.id.leaderboardButton))

        tap(R.id.casesButton)
        assertTrue(screen() is CaseListFragment)
        // Tapping the section that is already active still adds a back stack entry, which makes
        // the count 1.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    /**
     * Reads the time the full-screen ad was last shown; 0 means it has never been shown.
     */
    private fun adShownAt() = PreferenceManager.getDefaultSharedPreferences(activity).getLong("FULLSCREEN_SHOWN_TIME", 0)

    @Test
    fun firstNavigationShowsTheAdAndClosingItRunsTheAction() {
        GameConfig.startAdShown = false
        GameConfig.menuType = NavigationMode.sideMenu
        AppState.selectedCase = null
        start()
        idle()
        // The tap is checked before idling: the ad time is already written but the case is not yet
        // selected, so the action waits for the ad to close.
        row(caseList(), 0).performClick()
        assertTrue(adShownAt() > 0)
        assertEquals(null, AppState.selectedCase)
        idle()
        assertTrue(GameConfig.startAdShown)
        assertTrue(screen() is CaseDetailsFragment)

        val shownAt = adShownAt()
        tap(R.id.casesButton)
        assertTrue(screen() is CaseListFragment)
        // An unchanged timestamp shows that, once startAdShown is true, the second navigation ran
        // without another ad.
        assertEquals(shownAt, adShownAt())
    }

    @Test
    fun disabledAdsLetTheActionRunAtOnce() {
        GameConfig.startAdShown = false
        GameConfig.adsDisabled = true
        GameConfig.menuType = NavigationMode.sideMenu
        start()
        idle()
        row(caseList(), 0).performClick()
        // Checked with no idle in between, so the action ran at the tap itself.
        assertEquals(cases()[0], AppState.selectedCase)
        assertEquals(0L, adShownAt())
    }
}

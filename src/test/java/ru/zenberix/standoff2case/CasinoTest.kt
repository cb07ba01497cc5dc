/*
 * Tests of the bonuses screen, CasinoFragment: the list of coin packs, the rewarded video, the
 * app-install offer and the clicker. start() writes APPS_TO_INSTALL and INSTALLED_APPS into the
 * default preferences before building the activity, because the install offer is chosen from them.
 * The rewarded video is the StandInRewardedVideoAd returned by MobileAds. Tests set with failLoads
 * whether its loads fail, and read the result through dialogs and the balance. Rows are tapped
 * through their view holders, which exist only after row() has laid the list out.
 */
package ru.zenberix.standoff2case

import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.billing.GameConfig
import app.billing.MoneyViewModel
import app.caselist.adapter.CasinoAdapter
import app.cases.model.CasinoMenuItem
import app.cases.model.CasinoMenuItemType
import app.inventory.CasinoFragment
import app.inventory.ClickerFragment
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.StandInRewardedVideoAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CasinoTest {
    private lateinit var activity: MainActivity

    @get:Rule val fresh = FreshProcess()

    @Before
    fun noInterstitial() {
        // Set before every start so that no start interstitial covers the menu.
        GameConfig.startAdShown = true
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(appsToInstall: Set<String> = emptySet(), installedApps: Set<String> = emptySet()) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putStringSet("APPS_TO_INSTALL", appsToInstall).putStringSet("INSTALLED_APPS", installedApps).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.content)

    private fun ad() = MobileAds.getRewardedVideoAdInstance(activity) as StandInRewardedVideoAd

    private fun balance() = ViewModelProviders.of(activity).get(MoneyViewModel::class.java).money.value!!

    private fun openCasino() {
        activity.findViewById<View>(R.id.bonuses).performClick()
        idle()
    }

    private fun list() = activity.findViewById<RecyclerView>(R.id.itemRecyclerView)

    private fun items() = (list().adapter as CasinoAdapter).items

    private fun row(position: Int): View {
        // The list is measured and laid out at a fixed 1000 by 2000, because a view holder exists
        // only for rows that have been laid out.
        list().measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list().layout(0, 0, 1000, 2000)
        return list().findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the row of the first entry of [type]. */
    private fun tap(type: CasinoMenuItemType) {
        // indexOfFirst gives -1 when no entry has the type, and row() then throws on the null view
        // holder.
        row(items().indexOfFirst { it.type == type }).performClick()
        idle()
    }

    @Test
    fun bonusesListTheCoinPacksTheVideoAndTheFirstAppNotInstalled() {
        // com.example.one is already installed, so the offer must name com.example.two, the first
        // app not installed.
        start(setOf("com.example.one", "com.example.two"), setOf("com.example.one"))
        openCasino()
        assertTrue(screen() is CasinoFragment)
        // the coin packs are those the billing client returned at the start
        assertEquals(GameConfig.getSkuDetails().map { it.price } + listOf("Watch a video", "Install an app"), items().map { it.name })
        // Only the coin packs carry a sku; the video and install entries have none.
        assertEquals(listOf("coins100k", "coins10m", null, null), items().map { it.sku?.sku })
        assertEquals("+$300.00", items()[2].reward)
        assertEquals("com.example.two", items()[3].url)
        assertEquals("Watch a video", row(2).findViewById<TextView>(R.id.title).text)
    }

    @Test
    fun theVideoLoadsBehindAProgressDialogWhenNotReadyAndItsRewardIsCredited() {
        start()
        ad().failLoads(3)
        openCasino()
        // Loads that fail while the screen opens show no dialog until the user taps the video.
        assertEquals(null, ShadowDialog.getLatestDialog())
        ad().failLoads(-1)
        val before = balance()
        tap(CasinoMenuItemType.rewardedVideo)
        // A progress dialog covers the load and is closed once the video has been shown, and its
        // reward of 300 is credited.
        assertEquals(ProgressDialog::class.java, ShadowDialog.getLatestDialog()?.javaClass)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(before + 300.0, balance(), 0.001)
        // once closed the next video is loaded, and a tap then shows it at once
        tap(CasinoMenuItemType.rewardedVideo)
        // Two videos give 300 each, 600 in all.
        assertEquals(before + 600.0, balance(), 0.001)
    }

    @Test
    fun aVideoStillLoadingWhenTheScreenIsLeftIsNotShownAfterwards() {
        start()
        ad().failLoads(3)
        openCasino()
        ad().failLoads(-1)
        val before = balance()
        row(items().indexOfFirst { it.type == CasinoMenuItemType.rewardedVideo }).performClick()
        // Cancelling the progress dialog and going back leaves the screen while the video is still
        // loading.
        ShadowDialog.getLatestDialog().cancel()
        activity.onBackPressed()
        idle()
        assertTrue(screen() !is CasinoFragment)
        // The video finishes loading but is not shown, so no reward is credited.
        assertTrue(ad().isLoaded)
        assertEquals(before, balance(), 0.001)
    }

    @Test
    fun aVideoThatFailsToLoadShowsTheErrorDialog() {
        start()
        ad().failLoads(3)
        openCasino()
        val before = balance()
        tap(CasinoMenuItemType.rewardedVideo)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A failed load with a tap waiting ends in this alert and credits nothing.
        assertEquals("No video is available right now. Please try again later.", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        assertEquals(before, balance(), 0.001)
    }

    @Test
    fun theInstallOfferOpensTheStoreThenCreditsItsRewardAndGoes() {
        start(setOf("com.example.one"))
        openCasino()
        val before = balance()
        tap(CasinoMenuItemType.installApp)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.example.one", store.dataString)
        // Advancing the clock one second runs the delayed step that records the app as installed,
        // credits 300 and drops the offer from the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(setOf("com.example.one"), PreferenceManager.getDefaultSharedPreferences(activity).getStringSet("INSTALLED_APPS", null))
        assertEquals(before + 300.0, balance(), 0.001)
        assertFalse(items().any { it.type == CasinoMenuItemType.installApp })
    }

    @Test
    fun theClickerShowsTheBalanceAndEachTapCreditsTheClickerReward() {
        start()
        openCasino()
        // The presenter is called directly with a clicker entry, because the list built above has
        // no clicker row.
        CasinoFragment.accessPresenter(screen() as CasinoFragment).onItemClicked(CasinoMenuItem(CasinoMenuItemType.clicker, "", "", 0))
        idle()
        assertTrue(screen() is ClickerFragment)
        assertEquals("Balance: $1000.00", activity.findViewById<TextView>(R.id.clickerHeader).text)
        val image = activity.findViewById<View>(R.id.caseImage)
        image.performClick()
        // The tap starts a scale animation and adds a floating "+$1.00" text at once, before the
        // looper runs.
        assertTrue(image.animation is ScaleAnimation)
        assertEquals("+$1.00", (activity.findViewById<FrameLayout>(R.id.textAnimationContainer).getChildAt(0) as TextView).text)
        idle()
        image.performClick()
        idle()
        // The balance starts at 1000, and two taps of 1.00 each give 1002.
        assertEquals("Balance: $1002.00", activity.findViewById<TextView>(R.id.clickerHeader).text)
        // two taps before the looper turns both count
        image.performClick()
        image.performClick()
        idle()
        assertEquals("Balance: $1004.00", activity.findViewById<TextView>(R.id.clickerHeader).text)
    }
}

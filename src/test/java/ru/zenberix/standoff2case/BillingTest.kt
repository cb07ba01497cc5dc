/*
 * Robolectric tests for the coin packs sold through the Play Billing library: the query at start,
 * the purchase dialog, and the crediting of paid packs. Posting a SkuDetailsHolder on EventBus
 * makes the activity show that pack's dialog, and the helpers click its "Buy" button.
 * BillingClient.StandIn decides whether a purchase counts as paid. markPaidForTest sets this per
 * sku, and resetForTest clears it after every test. Balances are checked against the start balance
 * of 1000.
 */
package ru.zenberix.standoff2case

import android.os.Looper
import android.preference.PreferenceManager
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.billing.GameConfig
import app.billing.MoneyViewModel
import app.billing.SkuDetailsHolder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    @get:Rule val fresh = FreshProcess()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun balance(activity: MainActivity) =
        ViewModelProviders.of(activity).get(MoneyViewModel::class.java).money.value!!

    /**
     * Collects the texts of TextView leaves depth first; buttons are TextViews too, so their
     * labels are included.
     */
    private fun texts(view: android.view.View): List<String> =
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else if (view is TextView) listOf(view.text.toString()) else emptyList()

    /** Opens the purchase dialog of a pack and taps "buy". */
    private fun buy(activity: MainActivity, sku: String) {
        // first throws if the start query returned no pack with that sku.
        EventBus.getDefault().post(SkuDetailsHolder(GameConfig.getSkuDetails().first { it.sku == sku }))
        findButton(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        idle()
    }

    /**
     * Returns the first Button, depth first, whose label is exactly "Buy", or null if there is
     * none.
     */
    private fun findButton(view: android.view.View): Button? =
        if (view is Button && view.text == "Buy") view
        else if (view is android.view.ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { findButton(view.getChildAt(it)) }
        else null

    @After
    fun forgetMarks() = BillingClient.StandIn.resetForTest()

    @Test
    fun startQueriesBothPacks() {
        start()
        // The start query returns both packs, in this order.
        assertEquals(listOf("coins100k", "coins10m"), GameConfig.getSkuDetails().map { it.sku })
    }

    @Test
    fun packDialogShowsItsTexts() {
        val activity = start()
        EventBus.getDefault().post(SkuDetailsHolder(GameConfig.getSkuDetails().first { it.sku == "coins10m" }))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val shown = texts(dialog.window!!.decorView)
        // The reward text writes the amount with dots between thousands, as in "1.000.000 G".
        assertTrue(shown.contains(activity.getString(R.string.purchaseAttentionReward, "1.000.000 G")))
        assertTrue(shown.contains(activity.getString(R.string.adsDisabled)))
        assertTrue(shown.contains(activity.getString(R.string.purchaseAttentionText)))
    }

    @Test
    fun unpaidPurchaseClosesTheDialogAndChangesNothing() {
        val activity = start()
        buy(activity, "coins100k")
        // An unpaid purchase closes the dialog and leaves the start balance of 1000.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1000.0, balance(activity), 0.001)
    }

    @Test
    fun paidTenMillionPackCreditsCoinsAndDisablesAds() {
        val activity = start()
        BillingClient.StandIn.markPaidForTest("coins10m")
        buy(activity, "coins10m")
        // 1000 at start plus 1,000,000 from the pack gives 1,001,000; this pack also turns ads
        // off, both in GameConfig and in the stored preference.
        assertEquals(1001000.0, balance(activity), 0.001)
        assertTrue(GameConfig.adsDisabled)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("disableAds", false))
    }

    @Test
    fun purchaseMadeBeforeIsRestoredAtStart() {
        // A paid purchase that was not consumed, as after a crash during the last run.
        val app = RuntimeEnvironment.getApplication()
        // A separate client buys the pack before any MainActivity exists, so only the activity's
        // start can credit it.
        val client = BillingClient.newBuilder(app).setListener { _, _ -> }.enablePendingPurchases().build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
        idle()
        val details = com.android.billingclient.api.SkuDetails(
            """{"productId":"coins100k","type":"inapp","price":"$0.99","title":"100.000 G"}""")
        BillingClient.StandIn.markPaidForTest("coins100k")
        client.launchBillingFlow(Robolectric.buildActivity(android.app.Activity::class.java).get(),
            BillingFlowParams.newBuilder().setSkuDetails(details).build())
        idle()
        val activity = start()
        // 1000 at start plus 100,000 from the restored pack gives 101,000.
        assertEquals(101000.0, balance(activity), 0.001)
    }
}

/*
 * Hosts the casino screen. onCreateView inflates a grid of casino items, posts header and
 * background events, hides the back controls in side-menu mode and starts loading a rewarded video
 * ad. onViewCreated then asks the presenter to load the items. The ad's state lives in public
 * fields shared with the helper classes. loadRewardedAd resets showRequested and sets
 * loadInProgress before each load. The fragment passes pause, resume and view destruction on to
 * the ad instance.
 */
package app.inventory

import android.app.ProgressDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd

import kotlinx.android.synthetic.main.casino_fragment.*
import kotlinx.android.synthetic.main.casino_fragment.view.*

import org.greenrobot.eventbus.EventBus

import app.billing.GameConfig
import app.billing.SetBackgroundEvent
import app.billing.HeaderTitleEvent
import app.billing.NavigationMode
import app.caselist.adapter.CasinoAdapter
import app.cases.CasinoPresenter
import ru.zenberix.standoff2case.R

class CasinoFragment : BaseFragment<CasinoFragment, CasinoPresenter<CasinoFragment>>(), CasinoPresenter.View {
    override fun createPresenter(): CasinoPresenter<CasinoFragment> = CasinoPresenter()

    // Read and written by the presenter and the helpers of this screen (RewardedAdListener,
    // CasinoItemClickHandler, InstallRewardTask, RateRewardTask, CasinoBackButtonListener).
    @JvmField var adapter: CasinoAdapter? = null
    @JvmField var rewardedAd: RewardedVideoAd? = null
    /** Set when the user asked for the video: a load that completes then shows it. */
    @JvmField var showRequested = false
    /** Set while an ad is being loaded. */
    @JvmField var loadInProgress = false
    @JvmField var progressDialog: ProgressDialog? = null

    /**
     * Each call drops any earlier show request, so a load started here shows the ad only if
     * showRequested is set again before it completes.
     */
    fun loadRewardedAd() {
        showRequested = false
        loadInProgress = true
        // Requires rewardedAd to be assigned first, which onCreateView does before the first
        // call.
        rewardedAd!!.loadAd(getString(R.string.rewardedVideoKey),
                AdRequest.Builder()
                        .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                        .build())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.casino_fragment, container, false)
        EventBus.getDefault().post(HeaderTitleEvent("", false))
        // The column count comes from an integer resource, so it can differ between screen
        // configurations.
        view.itemRecyclerView.layoutManager = GridLayoutManager(activity, resources.getInteger(R.integer.casino_columns))
        // The adapter starts empty. Items arrive after onViewCreated calls presenter.loadItems.
        adapter = CasinoAdapter(ArrayList(), false, CasinoItemClickHandler(this))
        view.itemRecyclerView.adapter = adapter
        EventBus.getDefault().post(SetBackgroundEvent(GameConfig.getGameBackground()))

        // With the side menu, back navigation is provided elsewhere, so the back button and its
        // decorations are hidden.
        if (GameConfig.getMenuType() == NavigationMode.sideMenu) {
            view.buttonBack.visibility = View.GONE
            view.anchor.visibility = View.GONE
            view.buttonLine.visibility = View.GONE
        }

        // The listener is attached even when the button is hidden, so it is in place whatever the
        // menu type.
        view.buttonBack.setOnClickListener(CasinoBackButtonListener(this))
        ViewCompat.setBackgroundTintList(view.buttonBack, ColorStateList.valueOf(GameConfig.primaryColor))


        rewardedAd = MobileAds.getRewardedVideoAdInstance(activity)
        // The listener is attached before the first load, so the callbacks of that load reach this
        // fragment.
        rewardedAd!!.rewardedVideoAdListener = RewardedAdListener(this)
        loadRewardedAd()

        return view
    }

    /**
     * The ad instance gets the fragment's pause and resume so it can stop and restart playback
     * with the screen.
     */
    override fun onPause() {
        rewardedAd?.pause(activity)
        super.onPause()
    }

    override fun onResume() {
        rewardedAd?.resume(activity)
        super.onResume()
    }

    /** The ad instance is shared by the application, so it lets go of this screen with its view. */
    override fun onDestroyView() {
        rewardedAd?.rewardedVideoAdListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Items are loaded only while an activity is attached. Otherwise the grid stays empty.
        activity?.let { presenter.loadItems(it) }
    }

    /**
     * Left empty, as this screen keeps no view cache of its own.
     */
    override fun clearViewCache() {
    }

    companion object {
        /**
         * Static access to a fragment's presenter for callers that hold only the fragment.
         */
        @JvmStatic
        fun accessPresenter(fragment: CasinoFragment): CasinoPresenter<CasinoFragment> = fragment.presenter
    }

}

/*
 * Shows a grid of casino menu items supplied by CasinoPresenter and passes clicks, rewards and
 * reloads back to it. onCreateView builds the grid, posts header and background events and wires a
 * rewarded video ad, then onViewCreated asks the presenter to load. The presenter answers through
 * showItems, showRewardedVideo, openInstallApp and openRateApp. The flags rewardShowCalled and
 * rewardLoading and the progress dialog are shared between showRewardedVideo and the ad listener,
 * so a tap during loading shows the ad as soon as it arrives.
 */
package ru.zenberix.standoff2case.base.view

import android.app.ProgressDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

import kotlinx.android.synthetic.main.casino_fragment.*
import kotlinx.android.synthetic.main.casino_fragment.view.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.indeterminateProgressDialog

import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.HeaderTitleEvent
import ru.zenberix.standoff2case.MenuType
import ru.zenberix.standoff2case.R
import ru.zenberix.standoff2case.SetBackgroundEvent
import ru.zenberix.standoff2case.adapter.CasinoItemAdapter
import ru.zenberix.standoff2case.base.presenter.CasinoPresenter
import ru.zenberix.standoff2case.domain.CasinoMenuItem
import ru.allaro.adssdk.AdPreferences

class CasinoFragment : BaseFragment<CasinoFragment, CasinoPresenter<CasinoFragment>>(), CasinoPresenter.View {
    override fun createPresenter(): CasinoPresenter<CasinoFragment> = CasinoPresenter()

    private var adapter: CasinoItemAdapter? = null
    var mRewardedVideoAd: RewardedVideoAd? = null
    /**
     * True once the user has asked for the ad. Every load resets it, so a load started by closing
     * the ad never shows the ad by itself.
     */
    var rewardShowCalled = false
    /**
     * True from loadAd until the listener reports loaded or failed. It stops showRewardedVideo
     * from starting a second load.
     */
    var rewardLoading = false
    var dialog: ProgressDialog? = null

    /**
     * Requires mRewardedVideoAd to be set, because of the !!. onCreateView assigns it before its
     * first call here.
     */
    fun loadRewardedVideoAd() {
        rewardShowCalled = false
        rewardLoading = true
        mRewardedVideoAd!!.loadAd(getString(R.string.rewardedVideoKey),
                AdRequest.Builder()
                        .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                        .build())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.casino_fragment, container, false)
        EventBus.getDefault().post(HeaderTitleEvent("", false))
        view.itemRecyclerView.layoutManager = GridLayoutManager(activity, resources.getInteger(R.integer.casino_columns))
        // Starts with an empty list. showItems replaces it once the presenter has data.
        adapter = CasinoItemAdapter(ArrayList(), false){
            presenter.itemClicked(it)
        }
        view.itemRecyclerView.adapter = adapter
        EventBus.getDefault().post(SetBackgroundEvent(Config.gameBackground))

        // In side menu mode the back button, its anchor and its line are hidden, but the click
        // listener below is still attached.
        if (Config.menuType == MenuType.sideMenu) {
            view.buttonBack.visibility = View.GONE
            view.anchor.visibility = View.GONE
            view.buttonLine.visibility = View.GONE
        }

        view.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }
        ViewCompat.setBackgroundTintList(view.buttonBack, ColorStateList.valueOf(Config.primaryColor))


        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity)
        // The listener is set on the instance returned by MobileAds and is cleared again in
        // onDestroyView.
        mRewardedVideoAd!!.rewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onRewarded(reward: RewardItem?) {
                activity?.let {
                    presenter.giveReward(it, Config.rewardedVideoReward)
                }
            }

            override fun onRewardedVideoCompleted() {

            }

            // Reloads right after closing so the next request finds an ad ready. rewardShowCalled
            // becomes false here, so that ad waits for a new tap.
            override fun onRewardedVideoAdClosed() {
                loadRewardedVideoAd()
            }

            override fun onRewardedVideoAdLeftApplication() {
            }

            override fun onRewardedVideoAdLoaded() {
                Log.w("rewarded","ad loaded")
                // Shows the ad at once only if the user tapped while it was loading. The dialog is
                // cancelled in either case.
                if (rewardShowCalled) {
                    mRewardedVideoAd?.show()
                }
                rewardLoading = false
                dialog?.cancel()
            }

            override fun onRewardedVideoAdOpened() {
            }

            override fun onRewardedVideoStarted() {
            }

            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                Log.w("rewarded","failed to load rewarded video $errorCode")
                // The error alert appears only when the user is waiting. A failed background load
                // just clears the loading flag and the dialog.
                if (rewardShowCalled) {
                    alert(
                            R.string.rewardedVideoErrorText,
                            R.string.rewardedVideoErrorTitle) {
                        positiveButton(android.R.string.ok) {

                        }
                    }.show()
                }
                dialog?.cancel()
                rewardLoading = false
            }
        }
        loadRewardedVideoAd()

        return view
    }

    override fun onPause() {
        // Forwards the fragment's pause and resume to the ad instance.
        mRewardedVideoAd?.pause(activity)
        super.onPause()
    }

    override fun onResume() {
        mRewardedVideoAd?.resume(activity)
        super.onResume()
    }

    /** The ad instance is shared by the application, so it lets go of this screen with its view. */
    override fun onDestroyView() {
        mRewardedVideoAd?.rewardedVideoAdListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts only after the view exists, because showItems writes to the synthetic
        // views.
        activity?.let { presenter.load(it) }
    }

    override fun openInstallApp(url: String) {
        val activity = activity
        if (activity != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=$url")
            startActivity(intent)

            // After 1000 ms, posted through a Handler on this thread's looper, the captured
            // activity is used to mark the app installed, grant installAppReward and reload the
            // list.
            Handler().postDelayed(
                    {
                        AdPreferences.markAppAsInstalled(activity, url)
                        presenter.giveReward(activity, Config.installAppReward)
                        presenter.load(activity)
                    }, 1000)
        }
    }

    override fun openRateApp() {
        val activity = activity
        if (activity != null) {
            // Opens this app's own page in the store, built from its package name.
            val uri = Uri.parse("market://details?id=" + activity.packageName)
            startActivity(Intent(Intent.ACTION_VIEW, uri))

            Handler().postDelayed(
                    {
                        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity)
                        // Stores the app_rated flag with apply, which writes it asynchronously,
                        // before the reward is granted and the list reloads.
                        sharedPrefs.edit().putBoolean("app_rated", true).apply()

                        presenter.giveReward(activity, Config.rateAppReward)
                        presenter.load(activity)
                    }, 1000)

        }
    }

    override fun showItems(itemList: List<CasinoMenuItem>) {
        // An empty list hides the grid and shows emptyView with the no data text. The ?. calls do
        // nothing if the view is already gone.
        if (!itemList.isEmpty()) {
            adapter?.caseList = itemList
            adapter?.notifyDataSetChanged()
            emptyView?.visibility = View.GONE
            itemRecyclerView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.VISIBLE
            itemRecyclerView?.visibility = View.GONE
            emptyView?.text = getString(R.string.no_data_available)
        }

    }

    override fun showRewardedVideo() {
        // There are three cases. If the ad is loaded, it shows now. If it is not loaded and no
        // load is running, a dialog appears and a new load starts. If a load is already running,
        // only the dialog appears and onRewardedVideoAdLoaded shows the ad.
        if (mRewardedVideoAd?.isLoaded == true) {
            mRewardedVideoAd?.show()
        } else if (!rewardLoading) {
            dialog = indeterminateProgressDialog("Loading?")
            dialog?.show()
            loadRewardedVideoAd()
        } else {
            dialog = indeterminateProgressDialog("Loading?")
            dialog?.show()
        }
        // This is set last on purpose, because loadRewardedVideoAd resets it to false. Setting it
        // earlier would leave it false, and the loaded ad would never show.
        rewardShowCalled = true
    }
}

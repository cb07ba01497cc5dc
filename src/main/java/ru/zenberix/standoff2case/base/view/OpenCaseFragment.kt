/*
 * Runs the case-opening screen: it fills a horizontal strip with items, scrolls it so the drop
 * lands under the screen centre, then shows the dropped item as a card. The presenter drives this
 * through the View callbacks. onViewCreated calls load, showItems starts the spin, and the scroll
 * listener calls scrollEnded when the strip stops; showDrop then draws the result. The paused and
 * playSound flags are shared by the scroll listener to decide whether tick and stop sounds play.
 * The save and discard buttons both end in the same sequence: a rate-us dialog if one is shown,
 * otherwise the fullscreen ad if loaded, otherwise going back.
 */
package ru.zenberix.standoff2case.base.view

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SpeedRecyclerView

import com.google.android.gms.ads.AdListener
import com.yandex.metrica.YandexMetrica

import kotlin.random.Random

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.withAlpha

import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.HeaderVisibilityEvent
import ru.zenberix.standoff2case.R
import ru.zenberix.standoff2case.Repository
import ru.zenberix.standoff2case.UpdateLeaderboardEvent
import ru.zenberix.standoff2case.adapter.ItemSpinAdapter
import ru.zenberix.standoff2case.base.presenter.OpenCasePresenter
import ru.zenberix.standoff2case.domain.Case
import ru.zenberix.standoff2case.domain.Item
import ru.zenberix.standoff2case.getLeaderboardValue
import ru.zenberix.standoff2case.putLeaderboardValue
import ru.allaro.adssdk.FullscreenBanner

class OpenCaseFragment: BaseFragment<OpenCaseFragment, OpenCasePresenter<OpenCaseFragment>>(),
        OpenCasePresenter.View {
    /**
     * Created empty in onCreateView; showItems later replaces its list and notifies the strip.
     */
    private var adapter: ItemSpinAdapter? = null
    /**
     * Set by onPause and cleared by onResume so the scroll listener stays silent while the
     * fragment is not resumed.
     */
    private var paused = false
    /**
     * Assigned only inside the activity block of onCreateView; onDestroyView cancels it.
     */
    private lateinit var fullscreenBanner: FullscreenBanner
    /**
     * Seeded from nanoTime and used only for the random landing offset inside the dropped item.
     */
    private val random = Random(System.nanoTime())
    /**
     * Read from the default shared preferences on each onCreateView; it is true when the key was
     * never stored.
     */
    private var playSound = false

    override fun createPresenter(): OpenCasePresenter<OpenCaseFragment> {
        return OpenCasePresenter()
    }

    override fun finishFragment() {
        activity?.onBackPressed()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
                R.layout.open_case_fragment,
                container,
                false
        )
        // Keeps this fragment instance, with its adapter and flags, across configuration changes.
        retainInstance = true

        playSound = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("play_sound", true)

        val poiRecycler = view.findViewById<SpeedRecyclerView>(R.id.poiRecyclerView)
        // Horizontal layout, so all scroll distances computed in showItems are along x.
        poiRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        adapter = ItemSpinAdapter(ArrayList())
        val adapterRecycler = view.findViewById<SpeedRecyclerView>(R.id.poiRecyclerView)
        adapterRecycler.adapter = adapter

        // Returning true consumes every touch, so views under clickHolder never receive them.
        view.findViewById<FrameLayout>(R.id.clickHolder).setOnTouchListener { v, event -> true }

        activity?.let { act ->
            ViewCompat.setBackgroundTintList(view.findViewById<Button>(R.id.discardDrop),
                    ColorStateList.valueOf(ContextCompat.getColor(act, R.color.discardColor)))

            fullscreenBanner = FullscreenBanner(act)
            // Loading starts here so the ad may already be ready when a button is tapped.
            fullscreenBanner.load()
            fullscreenBanner.setAdListener(object : AdListener() {
                override fun onAdLeftApplication() {
                }

                override fun onAdClosed() {
                    // Closing the ad leaves the screen, so the ad is the last thing the user sees
                    // here.
                    activity?.onBackPressed()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                }

                override fun onAdOpened() {
                    Config.startAdShown = true
                }

                override fun onAdLoaded() {
                }

            })

            // Handed to showRateUsDialogIfNeeded. When called with true, it opens this app's
            // market page before going back; the elvis to Unit makes the lambda return Unit either
            // way.
            val finishScreen = { openPlayStore: Boolean ->
                if (openPlayStore) {
                    val playStoreIntent = Intent(Intent.ACTION_VIEW)
                    playStoreIntent.data = Uri.parse("market://details?id=${act.packageName}")
                    startActivity(playStoreIntent)
                }
                activity?.onBackPressed() ?: Unit
            }
            view.findViewById<Button>(R.id.saveDrop)
                    .setOnClickListener {
                        // Clears the stored drop before leaving, so it is not offered again.
                        Repository.dropCase = null
                        Repository.dropItem = null
                        Repository.selectedItem = null

                        val showedDialog = showRateUsDialogIfNeeded(act, finishScreen)
                        if (!showedDialog) {
                            if (fullscreenBanner.isLoaded) {
                                fullscreenBanner.show()
                            } else {
                                activity?.onBackPressed()
                            }
                        } else {
                            // Reported only when the dialog was shown; neither the ad nor back
                            // navigation runs in that case.
                            YandexMetrica.reportEvent("rate_dialog_opened")
                        }
                    }

            view.findViewById<Button>(R.id.discardDrop).setOnClickListener {
                // The presenter handles the drop before the exit sequence, which otherwise matches
                // the save button.
                presenter.discardDrop(act)
                val showedDialog = showRateUsDialogIfNeeded(act, finishScreen)
                if (!showedDialog) {
                    if (fullscreenBanner.isLoaded) {
                        fullscreenBanner.show()
                    } else {
                        activity?.onBackPressed()
                    }
                } else {
                    YandexMetrica.reportEvent("rate_dialog_opened")
                }
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fullscreenBanner.cancel()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, because the presenter's callbacks look up views by id.
        presenter.load()
    }

    override fun setHeaderVisibility() {
        EventBus.getDefault().post(HeaderVisibilityEvent(false))
    }

    @SuppressLint("SetTextI18n")
    override fun showDrop(case: Case, item: Item) {
        // requireView throws if the view is gone, and dropView is force-unwrapped, so this must be
        // called while the view is attached.
        val rootView = requireView()
        val dropView = rootView.findViewById<ConstraintLayout>(R.id.dropView)!!

        view?.let { v ->
            val poiRecycler = v.findViewById<RecyclerView>(R.id.poiRecyclerView)
            if (poiRecycler != null) {
                // The strip and selector are hidden so the drop card takes their place.
                poiRecycler.visibility = View.INVISIBLE
            }
        }

        val spinSelector = view?.findViewById<View>(R.id.spinSelector)
        if (spinSelector != null) {
            spinSelector.visibility = View.INVISIBLE
        }

        val caseImageUrl = case.image
        val caseImage = rootView.findViewById<ImageView>(R.id.caseImage)
        Config.getImage(caseImageUrl, caseImage)

        // Falls back in order: the item's own color, then the rarity color from Config.itemColors,
        // then blue.
        val dropColor = item.color ?: Config.itemColors[item.skinDropRate] ?: Color.BLUE
        rootView.findViewById<View>(R.id.colorLine).setBackgroundColor(dropColor)

        view?.let { v ->
            val sBackground = if (case.spinBackground.isEmpty()) Config.gameBackground else case.spinBackground
            val backgroundImage = v.findViewById<ImageView>(R.id.backgroundImage)
            Config.getImage(sBackground, backgroundImage)
        }

        context?.let { context ->
            AnimationUtils.loadAnimation(context, R.anim.rotate)
            view?.findViewById<Button>(R.id.discardDrop)?.let { btn ->
                btn.text = getString(if (Config.enableEconomic && item.realPrice != null) R.string.sell else R.string.discard)
            }

            view?.findViewById<TextView>(R.id.dropTitle)?.let {
                // Parsed as HTML, so markup in the names is rendered, and the stattrack prefix is
                // added with a trailing space.
                it.text = Html.fromHtml((if (item.isStattrack) "${getString(R.string.stattrack)} " else "") + "${item.name} | ${item.skinName}")
            }

            item.realPrice?.let { priceDollars ->
                view?.findViewById<TextView>(R.id.dropSubtitle)?.let {
                    // Formatted with the default locale to two decimals, for example 3.5 becomes
                    // 3.50.
                    it.text = activity?.getString(R.string.priceDollars, String.format("%.2f", priceDollars))
                }
            }

            layout@ with(dropView) {
                val halfTransparent = ContextCompat.getColor(context, R.color.transparentLight)
                // 220 of 255 alpha. The gradient runs from bottom-right to top-left, two stops of
                // light translucency and then the drop color.
                val endColor = dropColor.withAlpha(220)
                background = GradientDrawable(
                        GradientDrawable.Orientation.BR_TL,
                        intArrayOf(halfTransparent, halfTransparent, endColor)
                )
                val dropImage = findViewById<ImageView>(R.id.dropImage)
                val itemImageUrl = item.image
                Config.getImage(itemImageUrl, dropImage)
                visibility = View.VISIBLE

                // Grows the item image from zero to full size around its centre over 300 ms;
                // fillAfter keeps the final size once it ends.
                val dropAnimation = ScaleAnimation(
                        0f, 1f,
                        0f, 1f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f)
                dropAnimation.duration = 300
                dropAnimation.fillAfter = true
                dropImage.startAnimation(dropAnimation)
            }
        }
    }

    override fun showItems(case: Case, itemList: List<Item>, dropIndex: Int) {
        activity?.let { act ->
            presenter.saveDrop(act)
        }

        view?.let { view ->
            val sBackground = if (case.spinBackground.isEmpty()) Config.gameBackground else case.spinBackground
            val backgroundImage = view.findViewById<ImageView>(R.id.backgroundImage)
            Config.getImage(sBackground, backgroundImage)
        }

        val windowManager = activity?.windowManager
        val display = windowManager?.defaultDisplay
        val point = Point()
        display?.getSize(point)
        // Width in pixels; if there is no activity the point stays zero, so displayWidth is 0.
        val displayWidth = point.x

        val soundMap = Repository.soundMap
        if (itemList.isNotEmpty()) {
            adapter?.setCaseList(itemList)
            adapter?.notifyDataSetChanged()

            view?.findViewById<RecyclerView>(R.id.poiRecyclerView)?.let { poiRecycler ->
                poiRecycler.visibility = View.VISIBLE
            }

            // Waits for the layout pass with the new items before scrolling, and removes itself at
            // the end so it runs once.
            val poiRecycler = requireView().findViewById<SpeedRecyclerView>(R.id.poiRecyclerView)!!
            poiRecycler.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    activity?.let { act ->
                        fun dpToPx(dpValue: Int): Float {
                            return dpValue * act.resources.displayMetrics.density
                        }

                        // Item width is 224 dp. Scrolling by index times width minus half the
                        // screen puts the left edge of the drop item at the centre. With density 2
                        // (448 px), index 30 and width 1080: 13440 − 540 = 12900.
                        val dstRange = dpToPx(224) * dropIndex - displayWidth / 2
                        // The upper bound is exclusive, so the centre lands 4 to 217 dp inside the
                        // 224 dp item and never on a boundary.
                        val rndOffset = random.nextInt(4, 218).toFloat()
                        val totalDstRange = (dstRange + dpToPx(rndOffset.toInt())).toInt()
                        poiRecycler.scrollTo(0, 0)
                        poiRecycler.smoothScrollBy(totalDstRange, 0, 40, 0, DecelerateInterpolator(2f))

                        val itemSize = dpToPx(224).toInt()
                        // Distance from the screen centre to the next item boundary
                        var startOffset = -(displayWidth / 2)
                        while (startOffset > itemSize) {
                            startOffset -= itemSize
                        }
                        // startOffset begins at minus half the width, so deltaDiff is itemSize
                        // plus half the screen; with 448 and 1080 it is 988.
                        val deltaDiff = itemSize - startOffset

                        poiRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            // Counts pixels scrolled since the last tick; time holds the nanoTime
                            // of the last tick sound.
                            var delta = deltaDiff
                            var time = 0L

                            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                super.onScrollStateChanged(recyclerView, newState)

                                // Every return to idle plays the stop sound when allowed and the
                                // sound is mapped. scrollEnded is called regardless of sound
                                // settings.
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    if (!paused && playSound) {
                                        if (soundMap.indexOfKey(2) >= 0) {
                                            Repository.soundPool?.play(soundMap[2], 1f, 1f, 1, 0, 1f)//Close sound
                                        }
                                    }

                                    presenter.scrollEnded()
                                }
                            }

                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                super.onScrolled(recyclerView, dx, dy)
                                delta += dx
                                // A tick plays once at least one item width has accumulated, at
                                // most once every 50,000,000 ns (50 ms), on a background thread.
                                if (!paused && playSound && delta >= itemSize && soundMap.indexOfKey(1) >= 0) {
                                    if (System.nanoTime() - time > 50000000) {
                                        doAsync {
                                            Repository.soundPool?.play(Repository.soundMap[1], 1f, 1f, 0, 0, 1f)//Move sound
                                        }
                                        time = System.nanoTime()
                                    }
                                    // Brings delta back into 1..itemSize; for example 1000 with
                                    // 448 becomes 552, then 104.
                                    while (delta > itemSize) {
                                        delta -= itemSize
                                    }
                                }
                            }
                        })
                        poiRecycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        } else {
            // An empty list hides the strip with GONE and starts no scroll, so no scroll listener
            // is added.
            view?.findViewById<RecyclerView>(R.id.poiRecyclerView)?.let { poiRecycler ->
                poiRecycler.visibility = View.GONE
            }
        }
    }

    /**
     * The cases counter goes up whenever an activity exists, even with a null case. The knife and
     * arcane counters also need a non-null case.
     */
    override fun updateLeaderboards(case: Case?, dropItem: Item) {
        activity?.let { act ->
            case?.let { dropCase ->
                if (dropCase.price == 100.0 && dropItem.dropRate.name == "exceedingly" || dropItem.dropRate.name == "arcaneKnives" || dropItem.dropRate.name == "arcaneGold") {
                    val leaderboardId = getString(R.string.leaderboard_knives)
                    // Reads the stored value, adds one, writes it back and posts the new value on
                    // the EventBus; the other two counters repeat this pattern.
                    val knifeKey = getLeaderboardValue(act, leaderboardId) + 1
                    Log.d("leaderboard", "Update knives id=$leaderboardId value=$knifeKey")
                    putLeaderboardValue(act, leaderboardId, knifeKey)
                    EventBus.getDefault().post(UpdateLeaderboardEvent(leaderboardId, knifeKey))
                }

                // Counts legendary from 100-priced cases, exceedingly from 10-priced cases, or
                // arcaneGuns from any case.
                if (dropCase.price == 100.0 && dropItem.dropRate.name == "legendary" || dropCase.price == 10.0 && dropItem.dropRate.name == "exceedingly" || dropItem.dropRate.name == "arcaneGuns") {
                    val leaderboardId = getString(R.string.leaderboard_arcane)
                    val arcaneKey = getLeaderboardValue(act, leaderboardId) + 1
                    Log.d("leaderboard", "Update arcane id=$leaderboardId value=$arcaneKey")
                    putLeaderboardValue(act, leaderboardId, arcaneKey)
                    EventBus.getDefault().post(UpdateLeaderboardEvent(leaderboardId, arcaneKey))
                }
            }

            val leaderboardId = getString(R.string.leaderboard_cases)
            val casesKey = getLeaderboardValue(act, leaderboardId) + 1
            Log.d("leaderboard", "Update cases id=$leaderboardId value=$casesKey")
            putLeaderboardValue(act, leaderboardId, casesKey)
            EventBus.getDefault().post(UpdateLeaderboardEvent(leaderboardId, casesKey))
        }
    }
}

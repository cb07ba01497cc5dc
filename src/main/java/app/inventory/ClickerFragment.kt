/*
 * Runs the clicker screen. Each tap on the case image bounces the image and asks ClickerPresenter
 * to count the click. It also floats a reward label that removes itself when its animation set
 * ends. When the view is built, it posts a background event on EventBus and tints the back button
 * with GameConfig's primary color, and the presenter is started once the view exists. The confetti
 * helpers turn an array of colors into circle bitmaps and a generator that draws from them.
 * setHeaderVisibility posts a HeaderVisibilityEvent with false.
 */
package app.inventory

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.github.jinatonic.confetti.ConfettiManager
import com.github.jinatonic.confetti.ConfettoGenerator
import com.github.jinatonic.confetti.Utils
import com.github.jinatonic.confetti.confetto.BitmapConfetto

import java.util.Random

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.textColor

import app.billing.HeaderVisibilityEvent
import app.billing.GameConfig
import app.billing.SetBackgroundEvent
import app.cases.ClickerPresenter
import ru.zenberix.standoff2case.R

class ClickerFragment : BaseFragment<ClickerFragment, ClickerPresenter<ClickerFragment>>(), ClickerPresenter.View {

    var confettiManager: ConfettiManager? = null

    /**
     * Returns a new ClickerPresenter on every call; keeping or reusing it is left to the base
     * fragment.
     */
    override fun createPresenter(): ClickerPresenter<ClickerFragment> {
        return ClickerPresenter()
    }

    /**
     * Builds one circle bitmap per color and returns one of them at random, each equally likely.
     * An empty colors array makes Random.nextInt(0) throw.
     */
    private fun getDefaultGenerator(colors: IntArray): ConfettoGenerator {
        // The bitmaps are built once here, outside the generator, so every confetto reuses one of
        // these shared bitmaps instead of drawing a new one. 30 is the size for every bitmap, so
        // all confetti are the same size.
        val confettiBitmaps = generateConfettiBitmaps(colors, 30)
        val bitmapsNum = confettiBitmaps.size
        return object : ConfettoGenerator {
            override fun generateConfetto(random: Random): BitmapConfetto {
                // nextInt(bitmapsNum) gives 0 to bitmapsNum - 1, so with three colors the index is
                // 0, 1 or 2.
                val index: Int = random.nextInt(bitmapsNum)
                return BitmapConfetto(confettiBitmaps[index])
            }
        }
    }

    /**
     * Returns one size-by-size circle bitmap per color, in the same order. An empty array gives an
     * empty list.
     */
    fun generateConfettiBitmaps(colors: IntArray, size: Int): List<Bitmap> {
        val bitmaps: MutableList<Bitmap> = ArrayList()
        for (color in colors) {
            bitmaps.add(Utils.createCircleBitmap(color, size))
        }
        return bitmaps
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.clicker_fragment, container, false)
        // Posted every time the view is created, with the background GameConfig returns at that
        // moment.
        EventBus.getDefault().post(SetBackgroundEvent(GameConfig.getGameBackground()))

        // Scales from 1.0 to 1.05 around the view's center, since both pivots are 0.5 of its own
        // size. fillAfter keeps the 1.05 size after the bounce ends. Each click restarts the
        // animation from 1.0.
        val scaleAnimation = ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 300
        scaleAnimation.fillAfter = true
        scaleAnimation.interpolator = BounceInterpolator()

        // A single ScaleAnimation object is shared by all clicks on this image.
        view.findViewById<ImageView>(R.id.caseImage).apply {
            setOnClickListener {
                it.startAnimation(scaleAnimation)
                // The presenter call and the floating reward label only happen while the fragment
                // is attached to an activity.
                activity?.let { acti ->
                    presenter.click(acti)

                    // WRAP_CONTENT with center gravity puts each new label in the middle of the
                    // container, on top of any earlier labels still rising.
                    val lp: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    lp.gravity = Gravity.CENTER
                    val animatedLabel = TextView(acti).apply {
                        // The reward is shown with two decimals in the default locale, so 1.5
                        // becomes "1.50" or "1,50".
                        text = getString(R.string.clickerRewardMoney, "%.2f".format(GameConfig.getClickerReward()))
                        textSize = 20f
                        textColor = Color.WHITE
                    }
                    // The container is looked up again on each click through the inflated view
                    // that this listener captured.
                    view.findViewById<FrameLayout>(R.id.textAnimationContainer).addView(animatedLabel, lp)

                    // The label fades out by 700 ms but keeps rising until 1000 ms. onAnimationEnd
                    // fires when the whole set ends, after the longer 1000 ms part.
                    val fade: AlphaAnimation = AlphaAnimation(1f, 0f)
                    fade.duration = 700

                    // Moves the label up by 1000 px from where it was laid out, in the container's
                    // center.
                    val translate = TranslateAnimation(0f, 0f, 0f, -1000f)
                    translate.duration = 1000

                    // true makes both child animations share the set's interpolator.
                    val animation = AnimationSet(true)
                    animation.addAnimation(fade)
                    animation.addAnimation(translate)
                    animatedLabel.startAnimation(animation)
                    // The listener is attached after startAnimation but before the next frame is
                    // drawn, and the animation only starts on that frame, so its end callback is
                    // still received.
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {

                        }

                        override fun onAnimationEnd(p0: Animation?) {
                            // Removal is deferred to the main looper instead of running inside the
                            // animation callback, which is delivered during drawing. Each click
                            // adds its own label, and each label removes only itself.
                            Handler(Looper.getMainLooper()).post {
                                animatedLabel.animation?.cancel()
                                animatedLabel.animation = null
                                view.findViewById<FrameLayout>(R.id.textAnimationContainer).removeView(animatedLabel)
                            }
                        }

                        override fun onAnimationRepeat(p0: Animation?) {

                        }
                    })
                }
            }
        }
        // Back is delegated to the activity; with no activity attached the tap does nothing.
        view.findViewById<Button>(R.id.buttonBack).setOnClickListener {
            activity?.onBackPressed()
        }
        ViewCompat.setBackgroundTintList(view.findViewById(R.id.buttonBack), ColorStateList.valueOf(GameConfig.primaryColor))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // presenter.start runs after onCreateView has built every view, so the presenter can reach
        // them. It is skipped when there is no activity.
        activity?.let {
            presenter.start(it)
        }
    }

    override fun setHeaderVisibility() {
        EventBus.getDefault().post(HeaderVisibilityEvent(false))
    }

    /**
     * Left empty because this fragment keeps no view fields; it looks views up with findViewById
     * each time.
     */
    override fun clearViewCache() {
    }

}

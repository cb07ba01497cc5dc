/*
 * One-shot global layout listener that starts the case-opening strip animation once the recycler
 * has been laid out. It resets the strip to the start and smooth-scrolls to the given card
 * position plus a random dp shift. It then attaches a ScrollSoundListener for the ticks and the
 * final drop. Last, it unregisters itself so later layouts do not restart the scroll.
 */
package app.inventory;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.SpeedRecyclerView;

public final class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final int screenWidth;
  public final SpeedRecyclerView recyclerView;
  /**
   * Read by ScrollSoundListener: key 1 is checked before ticks, and key 2 is played when the
   * scroll stops.
   */
  public final SparseIntArray soundIds;
  public final OpenCaseFragment owner;
  public final int position;

  @Override
  public void onGlobalLayout() {
    androidx.fragment.app.FragmentActivity activity = this.owner.getActivity();
    if (activity != null) {
      Intrinsics.checkNotNullExpressionValue(activity, "it");
      Resources resources = activity.getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "resources");
      DisplayMetrics displayMetrics = resources.getDisplayMetrics();
      Intrinsics.checkNotNullExpressionValue(displayMetrics, "resources.displayMetrics");
      // screenWidth / 2 is integer division. At density 2.0, position 30 and screenWidth 400, this gives 448
      // * 30 - 200 = 13240 px.
      float startScroll = 224 * displayMetrics.density * this.position - this.screenWidth / 2;
      float extraShift = OpenCaseFragment.accessRandom(this.owner).nextInt(4, 218);
      // The shift from nextInt(4, 218) is in dp and is converted to pixels here.
      float extraScroll = extraShift * displayMetrics.density;
      startScroll = startScroll + extraScroll;

      // Resetting to 0 first makes the scroll distance count from the first card.
      this.recyclerView.scrollTo(0, 0);
      this.recyclerView.smoothScrollBy((int) startScroll, 0, 40, 0, new DecelerateInterpolator(2.0F));
      // The sound listener is added after the scroll starts and derives its first tick from
      // this.screenWidth.
      this.recyclerView.addOnScrollListener(new ScrollSoundListener(activity, this));
      ViewTreeObserver observer = this.recyclerView.getViewTreeObserver();
      // Removing itself keeps the scroll and the sound listener to a single start; if no activity
      // is attached, the listener stays registered.
      observer.removeOnGlobalLayoutListener(this);
    }

  }

  public ScrollOnLayoutListener(OpenCaseFragment fragment, int position, int screenWidth, SpeedRecyclerView view, SparseIntArray array) {
    this.owner = fragment;
    this.position = position;
    this.screenWidth = screenWidth;
    this.recyclerView = view;
    this.soundIds = array;
  }
}

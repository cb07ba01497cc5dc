package app.inventory;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.media.SoundPool;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppState;
import app.cases.OpenCasePresenter;
import org.jetbrains.anko.AsyncKt;
import androidx.fragment.app.FragmentActivity;

/**
 * Plays a tick each time the strip moves one 224 dp card, and a sound plus showDrop when scrolling
 * stops.
 */
public final class ScrollSoundListener extends RecyclerView.OnScrollListener {
  public long lastScrollTime;
  public int scrollRemainder;
  public final int pageWidth;


  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    if (recyclerView == null) {
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      throw null;
    } else {
      // newState 0 is RecyclerView.SCROLL_STATE_IDLE.
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        if (!OpenCaseFragment.accessPaused(this.owner.owner)) {
          if (OpenCaseFragment.accessPlaySound(this.owner.owner) && this.owner.soundIds.indexOfKey(2) >= 0) {
            SoundPool soundPool = AppState.getSoundPool();
            if (soundPool != null) {
              soundPool.play(this.owner.soundIds.get(2), 1.0F, 1.0F, 1, 0, 1.0F);
            }
          }
        }

        // showDrop runs on every stop, whether or not a sound played.
        OpenCasePresenter openCasePresenter = OpenCaseFragment.accessPresenter(this.owner.owner);
        openCasePresenter.showDrop();
      }

    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (recyclerView == null) {
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      throw null;
    } else {
      // dx is added even when no sound plays.
      this.scrollRemainder = this.scrollRemainder + dx;
      if (!OpenCaseFragment.accessPaused(this.owner.owner)) {
        if (OpenCaseFragment.accessPlaySound(this.owner.owner) && this.scrollRemainder >= this.pageWidth) {
          if (this.owner.soundIds.indexOfKey(1) >= 0) {
            long now = System.nanoTime();

            // Tick at most once per 50 ms
            if (now - this.lastScrollTime > 50000000L) {
              SoundPlayAction action = SoundPlayAction.instance;
              AsyncKt.doAsync(this, null, action);
              this.lastScrollTime = System.nanoTime();
            }

            // Keeps the remainder at or below pageWidth; it is reduced only on this sound path.
            // With pageWidth 448 and remainder 1000, this gives 552, then 104.
            while(this.scrollRemainder > this.pageWidth) {
              this.scrollRemainder = this.scrollRemainder - this.pageWidth;
            }
          }
        }
      }

    }
  }

  public ScrollSoundListener(FragmentActivity activity, ScrollOnLayoutListener layoutListener) {
    super();
    this.owner = layoutListener;
    Intrinsics.checkNotNullExpressionValue(activity, "it");
    Resources resources = activity.getResources();
    Intrinsics.checkNotNullExpressionValue(resources, "resources");
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    Intrinsics.checkNotNullExpressionValue(displayMetrics, "resources.displayMetrics");
    // Width of one card in pixels; at density 3.0 it is 672.
    this.pageWidth = (int) (224 * displayMetrics.density);
    int offset = -(this.owner.screenWidth / 2);

    while (offset > this.pageWidth) {
      offset -= this.pageWidth;
    }

    // The first tick comes after pageWidth minus the remainder pixels. With pageWidth 448 and
    // owner.screenWidth -200, offset is 100 and the remainder is 348, so the first tick comes after 100
    // px. A positive owner.screenWidth makes offset negative, so the first tick comes on the first
    // move.
    this.scrollRemainder = this.pageWidth - offset;
  }

  public final ScrollOnLayoutListener owner;
}

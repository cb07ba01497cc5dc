/*
 * The duration comes from an eased distance divided by the speed or, when there is no speed, from
 * the raw distance along the axis.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * A RecyclerView whose smooth scroll takes a velocity (vx, vy, in pixels per second) besides the
 * distance: the duration is worked out from them the way RecyclerView does for a smooth scroll
 * (at most MAX_SCROLL_DURATION), and the scroll runs with the given interpolator.
 */
public class SpeedRecyclerView extends RecyclerView {

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void smoothScrollBy(int dx, int dy, int vx, int vy, Interpolator interpolator) {
        // Ties pick vertical, so dx 100 and dy 100 are measured against the height.
        boolean horizontal = Math.abs(dx) > Math.abs(dy);
        int velocity = (int) Math.sqrt(vx * vx + vy * vy);
        int delta = (int) Math.sqrt((double) dx * dx + (double) dy * dy);
        int containerSize = horizontal ? getWidth() : getHeight();
        int halfContainerSize = containerSize / 2;
        float distanceRatio = Math.min(1.f, 1.f * delta / containerSize);
        // the further the scroll, the longer it takes, up to one container size
        float influence = (float) Math.sin((distanceRatio - 0.5f) * 0.3f * Math.PI / 2.0f);
        // distance runs from about 0.77 to 1.23 times the half size; at ratio 0.5 the sine is 0,
        // so distance is exactly half.
        float distance = halfContainerSize + halfContainerSize * influence;
        int duration;
        if (velocity > 0) {
            // Example: width 1000, dx 500, vx 2000 gives ratio 0.5, distance 500, and 4 *
            // round(1000 * 0.25) = 1000 ms before the cap.
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            float absDelta = (float) (horizontal ? Math.abs(dx) : Math.abs(dy));
            // Unlike distanceRatio this is not capped: dx 2000 on width 1000 gives (2 + 1) * 300 =
            // 900 ms.
            duration = (int) (((absDelta / containerSize) + 1) * 300);
        }
        smoothScrollBy(dx, dy, interpolator, Math.min(duration, MAX_SCROLL_DURATION));
    }
}

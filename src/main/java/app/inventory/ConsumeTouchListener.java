/*
 * Touch listener that reports every touch as handled, so the view consumes it.
 */
package app.inventory;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return true;
  }
}

/*
 * Wraps each bonuses click in a new BonusesAction and passes it to MenuFragment.runWhenReady,
 * which may show an ad first.
 */
package app.inventory;

import android.view.View;

public final class BonusesClickListener implements View.OnClickListener {
  public final MenuFragment menuFragment;

  @Override
  public final void onClick(View it) {
    this.menuFragment.runWhenReady(new BonusesAction(this));
  }

  public BonusesClickListener(MenuFragment menuFragment) {
    this.menuFragment = menuFragment;
  }
}

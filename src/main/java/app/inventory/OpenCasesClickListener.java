/*
 * Open-cases button handler on the menu: each click builds a new OpenCasesAction and routes it
 * through MenuFragment.runWhenReady.
 */
package app.inventory;

import android.view.View;

public final class OpenCasesClickListener implements View.OnClickListener {
  public final MenuFragment menuFragment;

  @Override
  public final void onClick(View it) {
    this.menuFragment.runWhenReady(new OpenCasesAction(this));
  }

  public OpenCasesClickListener(MenuFragment menuFragment) {
    this.menuFragment = menuFragment;
  }
}

/*
 * Casino-icon click handler: each click wraps a new NavigationCasinoAction and passes it to
 * NavigationFragment.runWhenReady, which may show an ad first.
 */
package app.inventory;

import android.view.View;

public final class NavigationCasinoClickListener implements View.OnClickListener {
  public final NavigationFragment navigation;

  @Override
  public final void onClick(View it) {
    this.navigation.runWhenReady(new NavigationCasinoAction(this));
  }

  public NavigationCasinoClickListener(NavigationFragment navigation) {
    this.navigation = navigation;
  }
}

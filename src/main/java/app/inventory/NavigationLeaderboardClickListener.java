/*
 * Leaderboard-icon click handler. It calls showLeaderboard on the navigation presenter directly,
 * without going through runWhenReady, so this click never shows an ad.
 */
package app.inventory;

import android.view.View;

public final class NavigationLeaderboardClickListener implements View.OnClickListener {
  public final NavigationFragment navigation;

  @Override
  public final void onClick(View it) {
    NavigationFragment.accessPresenter(this.navigation).showLeaderboard();
  }

  public NavigationLeaderboardClickListener(NavigationFragment navigation) {
    this.navigation = navigation;
  }
}

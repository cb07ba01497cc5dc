/*
 * Cases-icon click handler: each click wraps a new NavigationCasesAction and passes it to
 * NavigationFragment.runWhenReady, which may show an ad first.
 */
package app.inventory;

import android.view.View;

public final class NavigationCasesClickListener implements View.OnClickListener {
  public final NavigationFragment navigation;

  @Override
  public final void onClick(View it) {
    this.navigation.runWhenReady(new NavigationCasesAction(this));
  }

  public NavigationCasesClickListener(NavigationFragment navigation) {
    this.navigation = navigation;
  }
}

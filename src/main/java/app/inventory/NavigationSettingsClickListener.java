/*
 * Settings-icon click handler. It keeps the LayoutInflater from onCreateView for the dialog and
 * routes each click through runWhenReady as a NavigationSettingsAction.
 */
package app.inventory;

import android.view.LayoutInflater;
import android.view.View;

public final class NavigationSettingsClickListener implements View.OnClickListener {
  public final NavigationFragment navigation;
  public final LayoutInflater inflater;

  @Override
  public final void onClick(View it) {
    this.navigation.runWhenReady(new NavigationSettingsAction(this));
  }

  public NavigationSettingsClickListener(NavigationFragment navigation, LayoutInflater inflater) {
    this.navigation = navigation;
    this.inflater = inflater;
  }
}

/*
 * Menu settings-button handler. It reads the fragment's context at click time and, only when a
 * context is present, routes a SettingsAction built from that context and this listener through
 * MenuFragment.runWhenReady; while the fragment is detached, a click does nothing.
 */
package app.inventory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
  public final MenuFragment menuFragment;
  public final LayoutInflater inflater;

  @Override
  public final void onClick(View it) {
    Context context = this.menuFragment.getContext();
    if (context != null) {
      this.menuFragment.runWhenReady(new SettingsAction(context, this));
    }
  }

  public SettingsClickListener(MenuFragment menuFragment, LayoutInflater inflater) {
    this.menuFragment = menuFragment;
    this.inflater = inflater;
  }

}

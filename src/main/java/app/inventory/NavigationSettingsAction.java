package app.inventory;

import android.content.Context;

import app.billing.SettingsDialogFactory;
import d.f.a.a_2;
import d.f.b.h_2;
import d.f.b.i;
import d.o;

/**
 * Deferred action that opens the settings dialog from the navigation bar.
 */
public final class NavigationSettingsAction extends i implements a_2 {
  public final NavigationSettingsClickListener listener;

  @Override
  public Object invoke() {
    // The Context is read when the action runs, possibly after an ad. If none is available then,
    // no dialog is shown.
    Context context = this.listener.navigation.getContext();
    if (context != null) {
      Context withContext = context;
      h_2.a(withContext, "notNullContext");
      SettingsDialogFactory.createSettingsDialog(withContext, this.listener.inflater).show();
    }

    return o.a;
  }

  public NavigationSettingsAction(NavigationSettingsClickListener listener) {
    super(0);
    this.listener = listener;
  }

}

/*
 * Deferred settings action: it builds a dialog with SettingsDialogFactory from the navigation
 * fragment's context and the listener's inflater, then shows it.
 */
package app.inventory;

import android.content.Context;

import app.billing.SettingsDialogFactory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NavigationSettingsAction extends Lambda implements Function0 {
  public final NavigationSettingsClickListener listener;

  @Override
  public Object invoke() {
    Context context = this.listener.navigation.getContext();
    // The context is read when the action runs, possibly after an ad, so a fragment that is
    // detached by then gets no dialog.
    if (context != null) {
      Context withContext = context;
      Intrinsics.checkNotNullExpressionValue(withContext, "notNullContext");
      SettingsDialogFactory.create(withContext, this.listener.inflater).show();
    }

    return Unit.INSTANCE;
  }

  public NavigationSettingsAction(NavigationSettingsClickListener listener) {
    super(0);
    this.listener = listener;
  }

}

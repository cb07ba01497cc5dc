package app.inventory;

import android.content.Context;

import app.billing.SettingsDialogFactory;
import d.f.a.a_2;
import d.f.b.h_2;
import d.f.b.i;
import d.o;

/**
 * Shows the settings dialog using the Context captured at click time, not one read again when the
 * action runs.
 */
public final class ShowDialogAction extends i implements a_2 {
  public final Context context;
  public final SettingsClickListener listener;

  @Override
  public Object invoke() {
    // SettingsClickListener builds this action only when getContext() was non-null.
    Context notNullContext = this.context;
    h_2.a(notNullContext, "notNullContext");
    SettingsDialogFactory.createSettingsDialog(notNullContext, this.listener.inflater).show();
    return o.a;
  }

  public ShowDialogAction(Context context, SettingsClickListener listener) {
    super(0);
    this.context = context;
    this.listener = listener;
  }

}

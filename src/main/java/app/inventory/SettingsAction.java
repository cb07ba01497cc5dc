/*
 * No-argument Kotlin function built by SettingsClickListener. invoke builds a dialog with
 * SettingsDialogFactory from the stored context and the listener's inflater field, shows it, and
 * returns Unit.
 */
package app.inventory;

import android.content.Context;

import app.billing.SettingsDialogFactory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Shows the settings dialog using the Context captured at click time, not one read again when the
 * action runs.
 */
public final class SettingsAction extends Lambda implements Function0 {
  public final Context context;
  public final SettingsClickListener listener;

  @Override
  public Object invoke() {
    // SettingsClickListener builds this action only when getContext() was non-null.
    Context notNullContext = this.context;
    Intrinsics.checkNotNullExpressionValue(notNullContext, "notNullContext");
    // The inflater is read from the listener when the action runs, so it uses whatever that field
    // holds at that moment.
    SettingsDialogFactory.create(notNullContext, this.listener.inflater).show();
    return Unit.INSTANCE;
  }

  public SettingsAction(Context context, SettingsClickListener listener) {
    super(0);
    this.context = context;
    this.listener = listener;
  }

}

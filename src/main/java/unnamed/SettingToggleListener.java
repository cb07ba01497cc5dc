/*
 * Switch listener that stores a toggle in the default shared preferences of the Context passed as
 * target. Kind 0 writes play_music with commit and then posts UpdateMusicState on the default
 * EventBus. Kind 1 writes play_sound with apply and notifies no one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import app.billing.UpdateMusicState;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
  // 0 toggles music, 1 toggles sound
  public final int kind;
  public final Object target;

  public SettingToggleListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView,
      boolean isChecked) {
    switch (kind) {
      case 0: {
        // target must be a Context; any other object fails the cast when the switch changes.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences((Context) target);
        Intrinsics.checkExpressionValueIsNotNull(preferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("play_music", isChecked);
        // commit blocks until the value is written to disk before the event is posted, while apply
        // in kind 1 returns at once.
        editor.commit();
        EventBus.getDefault().post(new UpdateMusicState());
        return;
      }
      case 1: {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences((Context) target);
        Intrinsics.checkExpressionValueIsNotNull(preferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("play_sound", isChecked);
        editor.apply();
        return;
      }
      default:
        // A kind other than 0 or 1 throws NullPointerException on the first change.
        throw null;
    }
  }
}

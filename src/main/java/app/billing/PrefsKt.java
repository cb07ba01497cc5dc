/*
 * Static helpers that read and write long values in the app's default shared preferences under a
 * key chosen by the caller; a null context or key throws.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsKt {
    public static final long getLongPref(Context context, String id) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "receiver$0");
            throw null;
        }
        if (id == null) {
            Intrinsics.checkNotNullParameter(id, "id");
            throw null;
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkExpressionValueIsNotNull(defaultSharedPreferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
        // Returns 0 for a key never written; a non-long value stored under that key makes getLong
        // throw ClassCastException.
        return defaultSharedPreferences.getLong(id, 0L);
    }

    public static final void setLongPref(Context context, String id, long value) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "receiver$0");
            throw null;
        }
        if (id == null) {
            Intrinsics.checkNotNullParameter(id, "id");
            throw null;
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkExpressionValueIsNotNull(defaultSharedPreferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
        // apply updates memory at once and disk in the background, so a getLongPref right after
        // sees the new value.
        defaultSharedPreferences.edit().putLong(id, value).apply();
    }
}

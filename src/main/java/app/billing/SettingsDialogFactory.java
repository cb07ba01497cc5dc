/*
 * Builds the settings dialog from the settings_view layout. The music and sound switches start
 * from default shared preferences, and each reads as true while its key is unset. Their changes go
 * to SettingToggleListener, built with 0 for music and 1 for sound. The sign-out button is shown
 * when Google Sign-In reports a last signed-in account, and the sign-in button otherwise. An Ok
 * button cancels the dialog. Both account buttons get coroutine click actions that hold the
 * created dialog, which is returned without being shown.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import com.google.android.gms.common.SignInButton;

import app.ui.click.ViewClickKt;
import ru.zenberix.standoff2case.R;

public final class SettingsDialogFactory {
    public static final AlertDialog create(Context context, LayoutInflater inflater) {
        // Both arguments are required; a null one fails its check and ends in a
        // NullPointerException.
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = inflater.inflate(R.layout.settings_view, null);
        Intrinsics.checkNotNullExpressionValue(view, "dialogView");
        Switch playMusic = (Switch) view.findViewById(R.id.playMusic);
        Intrinsics.checkNotNullExpressionValue(playMusic, "dialogView.playMusic");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
        // getBoolean returns the default true until "play_music" is first written, so music starts
        // switched on.
        playMusic.setChecked(defaultSharedPreferences.getBoolean("play_music", true));
        ((Switch) view.findViewById(R.id.playMusic)).setOnCheckedChangeListener(new unnamed.SettingToggleListener(0, context));
        // The sound switch repeats the music steps with key "play_sound" and listener number 1, so
        // one listener class serves both switches, told apart by that number.
        Switch playSound = (Switch) view.findViewById(R.id.playSound);
        Intrinsics.checkNotNullExpressionValue(playSound, "dialogView.playSound");
        SharedPreferences soundPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(soundPreferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
        playSound.setChecked(soundPreferences.getBoolean("play_sound", true));
        ((Switch) view.findViewById(R.id.playSound)).setOnCheckedChangeListener(new unnamed.SettingToggleListener(1, context));
        // show sign-out when an account is already signed in, sign-in otherwise
        if (GoogleSignIn.getLastSignedInAccount(context) != null) {
            // SignInButton is a FrameLayout subclass, so the FrameLayout type is enough to set its
            // visibility.
            FrameLayout signInLayout = (SignInButton) view.findViewById(R.id.signInButton);
            Intrinsics.checkNotNullExpressionValue(signInLayout, "dialogView.signInButton");
            // Exactly one of the sign-in and sign-out buttons is visible.
            signInLayout.setVisibility(View.GONE);
            Button signOut = (Button) view.findViewById(R.id.signOutButton);
            Intrinsics.checkNotNullExpressionValue(signOut, "dialogView.signOutButton");
            signOut.setVisibility(View.VISIBLE);
        } else {
            // The reverse case: with no account, sign-in is visible and sign-out hidden.
            FrameLayout signInLayout = (SignInButton) view.findViewById(R.id.signInButton);
            Intrinsics.checkNotNullExpressionValue(signInLayout, "dialogView.signInButton");
            signInLayout.setVisibility(View.VISIBLE);
            Button signOut = (Button) view.findViewById(R.id.signOutButton);
            Intrinsics.checkNotNullExpressionValue(signOut, "dialogView.signOutButton");
            signOut.setVisibility(View.GONE);
        }
        builder.setView(view);
        CancelClickListener cancelListener = CancelClickListener.INSTANCE;
        // The positive button uses the shared CancelClickListener, so Ok cancels the dialog.
        builder.setPositiveButton("Ok", cancelListener);
        AlertDialog dialog = builder.create();
        // The buttons are bound after create() because SignInClickAction and SignOutClickAction
        // take the finished dialog instance.
        SignInButton signInButton = (SignInButton) view.findViewById(R.id.signInButton);
        Intrinsics.checkNotNullExpressionValue(signInButton, "dialogView.signInButton");
        // Mask 1 makes bindClick replace the null context with the main dispatcher, so the action
        // runs on the main thread.
        ViewClickKt.bindClick(signInButton, null, new SignInClickAction(dialog, null), 1, null);
        Button signOutButton = (Button) view.findViewById(R.id.signOutButton);
        Intrinsics.checkNotNullExpressionValue(signOutButton, "dialogView.signOutButton");
        ViewClickKt.bindClick(signOutButton, null, new SignOutClickAction(dialog, null), 1, null);
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
        return dialog;
    }
}

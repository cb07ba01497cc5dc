/*
 * Checks the settings dialog opened from MainActivity. Its two switches mirror and write the
 * play_music and play_sound preferences, and OK closes it. The sign-in and sign-out buttons each
 * post their event on the default EventBus and close the dialog. Events records those events in
 * arrival order, so a test can check which came last. Each openSettings call taps the settings
 * view and returns the newest dialog.
 */
package ru.zenberix.standoff2case

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsDialogTest {
    @get:Rule val fresh = FreshProcess()

    class Events {
        val got = mutableListOf<Any>()
        @Subscribe fun on(event: SignInEvent) { got += event }
        @Subscribe fun on(event: SignOutEvent) { got += event }
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun openSettings(): AlertDialog {
        activity.findViewById<View>(R.id.settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun switchesShowAndWriteThePrefsAndOkCloses() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val dialog = openSettings()
        val music = dialog.findViewById<Switch>(R.id.playMusic)!!
        val sound = dialog.findViewById<Switch>(R.id.playSound)!!
        // Both switches start on, which matches the true default that the reads below fall back
        // to.
        assertTrue(music.isChecked && sound.isChecked)
        sound.performClick()
        music.performClick()
        assertFalse(prefs.getBoolean("play_sound", true))
        assertFalse(prefs.getBoolean("play_music", true))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // A new dialog reads the stored value back, so the sound switch comes up off.
        assertFalse(openSettings().findViewById<Switch>(R.id.playSound)!!.isChecked)
    }

    @Test
    fun signInThenSignOutPostTheirEventsAndClose() {
        val events = Events().also { EventBus.getDefault().register(it) }
        var dialog = openSettings()
        // While signed out, only the sign-in button shows.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.signOutButton)!!.visibility)
        // the SignInButton's visible button is its child, which hands the tap to the bound listener
        dialog.findViewById<ViewGroup>(R.id.signInButton)!!.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // single fails unless exactly one event arrived.
        assertTrue(events.got.single() is SignInEvent)

        // the stand-in signs its local account in when the sign-in Intent's result comes back
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signInIntent
        GoogleSignIn.getSignedInAccountFromIntent(Intent())
        dialog = openSettings()
        // Once an account is signed in, the dialog swaps the buttons: sign-in is hidden and
        // sign-out is offered.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.signInButton)!!.visibility)
        dialog.findViewById<View>(R.id.signOutButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // last is checked because the earlier sign-in event is still first in the list.
        assertTrue(events.got.last() is SignOutEvent)
        // Unregistered at the end so the subscriber does not stay on the bus.
        EventBus.getDefault().unregister(events)
    }
}

/*
 * Builds the settings dialog, which has two switches and a pair of account buttons. The switches
 * read and save the music and sound flags in the default shared preferences. Which account button
 * shows depends on whether a Google account is signed in. The dialog reaches the rest of the app
 * only through EventBus: toggling music posts a music-state update, and the account buttons post
 * sign-in or sign-out events and then close the dialog. Callers must show the returned dialog
 * themselves.
 */
package ru.zenberix.standoff2case

import android.content.Context
import android.content.DialogInterface
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.SignInButton
import kotlinx.android.synthetic.main.settings_view.view.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

object SettingsDialogBuilder {
    fun build(context: Context, inflater: LayoutInflater): AlertDialog {
        val alert = AlertDialog.Builder(context)
        val view = inflater.inflate(R.layout.settings_view, null)

        view.findViewById<Switch>(R.id.playMusic).run {
            // Both switches start checked when no value has been stored yet.
            isChecked = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("play_music", true)
            setOnCheckedChangeListener { _, isChecked ->
                val pref = PreferenceManager.getDefaultSharedPreferences(context)
                pref.edit().run {
                    putBoolean("play_music", isChecked)
                    // commit writes synchronously, so the new value is already stored when
                    // UpdateMusicState is posted right after; the sound switch posts nothing, so
                    // it uses apply.
                    commit()
                }
                EventBus.getDefault().post(UpdateMusicState())
            }
        }
        view.findViewById<Switch>(R.id.playSound).run {
            isChecked = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("play_sound", true)
            setOnCheckedChangeListener { _, isChecked ->
                val pref = PreferenceManager.getDefaultSharedPreferences(context)
                pref.edit().run {
                    putBoolean("play_sound", isChecked)
                    apply()
                }
            }
        }

        // Only one of the two account buttons is visible, chosen by whether a last signed-in
        // account exists.
        if(GoogleSignIn.getLastSignedInAccount(context) != null) {
            view.findViewById<SignInButton>(R.id.signInButton).visibility = View.GONE
            view.findViewById<Button>(R.id.signOutButton).visibility = View.VISIBLE
        } else {
            view.findViewById<SignInButton>(R.id.signInButton).visibility = View.VISIBLE
            view.findViewById<Button>(R.id.signOutButton).visibility = View.GONE
        }

        alert.setView(view)
        alert.setPositiveButton("Ok") { di: DialogInterface, i: Int -> di.cancel() }
        // The dialog is created before the click handlers are attached so that each handler can
        // capture it and cancel it after posting its event.
        val dialog = alert.create()
        view.signInButton.onClick {
            EventBus.getDefault().post(SignInEvent())
            dialog.cancel()
        }
        view.signOutButton.onClick {
            EventBus.getDefault().post(SignOutEvent())
            dialog.cancel()
        }

        return dialog
    }
}

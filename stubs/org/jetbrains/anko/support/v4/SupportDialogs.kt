// Stand-in for Anko 0.10.8 support-v4 (not served by the registry): only what this app calls.
// The Fragment (here androidx) versions of alert and indeterminateProgressDialog.
@file:JvmName("SupportDialogsKt")

package org.jetbrains.anko.support.v4

import android.app.ProgressDialog
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog

fun Fragment.alert(
    message: Int,
    title: Int? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> = requireActivity().alert(message, title, init)

fun Fragment.indeterminateProgressDialog(
    message: CharSequence? = null,
    title: CharSequence? = null,
    init: (ProgressDialog.() -> Unit)? = null
): ProgressDialog = requireActivity().indeterminateProgressDialog(message, title, init)

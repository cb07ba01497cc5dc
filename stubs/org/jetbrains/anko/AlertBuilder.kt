// Stand-in for Anko 0.10.8 (not served by the registry): only what this app calls.
// The alert builder interface.
@file:JvmName("AlertBuilderKt")

package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface
import android.view.View

/** Builds a dialog of type [D]. The properties are write-only, as in Anko: reading one throws. */
interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context

    var title: CharSequence
    var titleResource: Int
    var message: CharSequence
    var messageResource: Int
    var customView: View

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun build(): D
    fun show(): D
}

internal fun noGetter(): Nothing = throw AnkoException("Property does not have a getter")

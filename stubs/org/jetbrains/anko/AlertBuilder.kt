// Stand-in for Anko 0.10.8 (not served by the registry): only what this app calls.
// The alert builder interface, and customView { }, which builds a view with the Anko DSL.
@file:JvmName("AlertBuilderKt")

package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewManager

/** Builds a dialog of type [D]. The properties are write-only, as in Anko: reading one throws. */
interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context

    var title: CharSequence
    var titleResource: Int
    var message: CharSequence
    var messageResource: Int
    var customView: View

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun build(): D
    fun show(): D
}

/**
 * Builds a view with [dsl] into a fresh [AnkoContext] over the builder's context and makes it
 * the dialog's custom view. The DSL must add exactly one root view.
 */
fun AlertBuilder<*>.customView(dsl: ViewManager.() -> Unit) {
    val ankoContext = AnkoContextImpl(ctx, ctx, false)
    ankoContext.dsl()
    customView = ankoContext.view
}

internal fun noGetter(): Nothing = throw AnkoException("Property does not have a getter")

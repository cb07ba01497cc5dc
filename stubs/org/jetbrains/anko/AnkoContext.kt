// Stand-in for Anko 0.10.8 (not served by the registry): only what this app calls.
// AnkoContext: a ViewManager that keeps the one root view a DSL block adds to it.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

interface AnkoContext<out T> : ViewManager {
    val ctx: Context
    val owner: T
    val view: View

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        throw UnsupportedOperationException()
    }

    override fun removeView(view: View) {
        throw UnsupportedOperationException()
    }
}

/**
 * Holds the root view added by the DSL. With [setContentView] the view also becomes the content
 * view of [ctx], which must then be an Activity.
 */
open class AnkoContextImpl<T>(
    override val ctx: Context,
    override val owner: T,
    private val setContentView: Boolean
) : AnkoContext<T> {
    private var myView: View? = null

    override val view: View
        get() = myView ?: throw IllegalStateException("View was not set previously")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        if (myView != null) {
            throw IllegalStateException("View is already set: $myView")
        }
        myView = view
        if (setContentView) {
            // Only ctx itself is tried, so a ContextWrapper around an Activity throws here; Anko
            // unwraps base contexts until it finds the Activity.
            val activity = ctx as? Activity
                ?: throw IllegalStateException("$ctx is not an Activity, can't setContentView()")
            activity.setContentView(view)
        }
    }
}

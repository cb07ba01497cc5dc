// Stand-in for Anko 0.10.8 (not served by the registry): only what this app calls.
// The helpers the view DSL uses to find a parent's context and to attach a new view.
package org.jetbrains.anko.internals

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.AnkoException

/**
 * wrapContextIfNeeded wraps for every nonzero theme; Anko's own reuses a context already wrapped
 * with that theme instead of wrapping again.
 */
object AnkoInternals {
    /** The context of a DSL parent: a ViewGroup's context or an AnkoContext's ctx. */
    @JvmStatic
    fun getContext(manager: ViewManager): Context = when (manager) {
        is ViewGroup -> manager.context
        is AnkoContext<*> -> manager.ctx
        else -> throw AnkoException("$manager is the wrong parent")
    }

    /** Adds [view] to a DSL parent: a ViewGroup or an AnkoContext. */
    @JvmStatic
    fun <T : View> addView(manager: ViewManager, view: T) {
        when (manager) {
            is ViewGroup -> manager.addView(view)
            is AnkoContext<*> -> manager.addView(view, null)
            else -> throw AnkoException("$manager is the wrong parent")
        }
    }

    /** [ctx] itself for theme 0, otherwise [ctx] wrapped with that theme. */
    @JvmStatic
    fun wrapContextIfNeeded(ctx: Context, theme: Int): Context =
        if (theme != 0) ContextThemeWrapper(ctx, theme) else ctx
}

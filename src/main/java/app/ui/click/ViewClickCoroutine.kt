/*
 * A function object that binds one clicked view to a ViewClickListener. When it is started with a
 * coroutine scope and continuation, it forwards both to that listener's handler along with the
 * view, and returns the handler's result unchanged.
 */
package app.ui.click

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The coroutine that ViewClickListener starts for a click. */
class ViewClickCoroutine(
	private val host: ViewClickListener,
	private val view: View,
	continuation: Continuation<Unit>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
	override fun invoke(
		scope: CoroutineScope,
		continuation: Continuation<Unit>,
	): Any? {
		// Passes the caller's scope and the bound view to the host's handler.
		return host.handler.invoke(scope, view, continuation)
	}
}

package app.ui.click

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class ViewActionCoroutine(
	private val host: ViewClickListener,
	private val view: View,
) {
	suspend operator fun invoke(
		scope: CoroutineScope,
	) {
		// Passes the caller's scope and the bound view to the host's handler.
		host.handler(scope, view)
	}
}

package app.billing

import android.view.View
import b.a.a.CancelHandle
import f.a.a.EventBus
import kotlinx.coroutines.CoroutineScope

internal class ViewDismissCoroutine(
	private val job: CancelHandle,
) {
	suspend operator fun invoke(
		scope: CoroutineScope,
		view: View,
	) {
		// Listeners are notified before the handle is cancelled.
		EventBus.instance().post(DismissClickEvent())
		job.cancel()
	}
}

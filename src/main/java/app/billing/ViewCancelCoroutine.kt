package app.billing

import android.view.View
import b.a.a.CancelHandle
import f.a.a.EventBus
import kotlinx.coroutines.CoroutineScope

internal class ViewCancelCoroutine(
	private val job: CancelHandle,
) {
	suspend operator fun invoke(
		scope: CoroutineScope,
		view: View,
	) {
		// Listeners are notified before the handle is cancelled.
		EventBus.instance().post(CancelClickEvent())
		job.cancel()
	}
}

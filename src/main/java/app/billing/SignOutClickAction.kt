/*
 * Holds one AlertDialog. Each click posts a fresh SignOutEvent on the default EventBus and then
 * cancels the dialog; nothing here suspends, so the handler returns Unit straight away.
 */
package app.billing

import android.view.View
import androidx.appcompat.app.AlertDialog
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import ru.zenberix.standoff2case.SignOutEvent
import kotlin.coroutines.Continuation

/** Click handler of the settings dialog's sign-out button (app.ui.click.ViewClickKt.bindClick). */
class SignOutClickAction(
	private val dialog: AlertDialog,
	continuation: Continuation<Unit>?,
) : (CoroutineScope, View?, Continuation<Unit>) -> Any? {
	override fun invoke(
		scope: CoroutineScope,
		view: View?,
		continuation: Continuation<Unit>,
	): Any? {
		// Listeners are notified before the handle is cancelled.
		EventBus.getDefault().post(SignOutEvent())
		dialog.cancel()
		return Unit
	}
}

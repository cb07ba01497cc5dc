package app.billing

import kotlinx.coroutines.CoroutineScope
import ru.zenberix.standoff2case.MainActivity

/**
 * To connect to the billing client
 */
internal class ConnectBillingCoroutine(
	private val activity: MainActivity,
) {
	suspend operator fun invoke(
		scope: CoroutineScope,
	) {
		// The activity owns the connection logic; this only triggers it.
		activity.connectBilling()
	}
}

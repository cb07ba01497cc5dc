/*
 * Fetches in-app purchases from the activity's billing client by waiting on a future for at most
 * 5000 ms, turning any failure into a result with a null second field.
 */
package app.billing

import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import ru.zenberix.standoff2case.MainActivity
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Queries the in-app purchases, blocking up to 5 seconds for the answer.
 */
internal class QueryPurchasesCoroutine(
	private val activity: MainActivity,
) {

	suspend operator fun invoke(
		scope: CoroutineScope,
	): c.a.a.a.k.PurchasesResult? {
		// With no billing client the answer is null, not a result.
		val billingClient = (activity.billingClient ?: return null) as c.a.a.a.b_2
		if (!billingClient.a()) {
			return c.a.a.a.k.PurchasesResult(
				c.a.a.a.A.l,
				null
			)
		}
		if (TextUtils.isEmpty("inapp")) {
			c.a.a.c.a_2.b("BillingClient", "Please provide a valid SKU type.")
			return c.a.a.a.k.PurchasesResult(
				c.a.a.a.A.f,
				null
			)
		}
		val future = billingClient.a(
			c.a.a.a.v(billingClient, "inapp")
			, 5000L,
			null
		)
		return try {
			future.get(5000L, TimeUnit.MILLISECONDS) as c.a.a.a.k.PurchasesResult

		} catch (e: TimeoutException) {
			// Timeout and cancellation both give A.m, while other exceptions give A.h, so the
			// generic catch must stay last.
			c.a.a.a.k.PurchasesResult(c.a.a.a.A.m, null)
		} catch (e: CancellationException) {
			c.a.a.a.k.PurchasesResult(c.a.a.a.A.m, null)
		} catch (e: Exception) {
			c.a.a.a.k.PurchasesResult(c.a.a.a.A.h, null)
		}
	}
}

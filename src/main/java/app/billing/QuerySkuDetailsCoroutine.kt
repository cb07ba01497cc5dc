/*
 * Builds sku-detail params and suspends in suspendCoroutine, handing its continuation to a
 * listener. Each failed precondition (empty sku type, null sku list, or a package name while
 * billingClient.q is false) goes to that listener with a result code and null instead of a request
 * being sent.
 */
package app.billing

import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import ru.zenberix.standoff2case.MainActivity
import kotlin.coroutines.suspendCoroutine

/**
 * Queries the sku details for the built params, suspending until the billing client answers.
 */
internal class QuerySkuDetailsCoroutine(
	private val activity: MainActivity,
	private val paramsBuilder: c.a.a.a.n.Builder,
) {

	suspend operator fun invoke(
		scope: CoroutineScope,
	): c.a.a.a.p? {
		// With no billing client this returns null without suspending.
		val billingClient = (activity.billingClient ?: return null) as c.a.a.a.b_2
		val params = paramsBuilder.a()
		return suspendCoroutine {
			val listener = c.a.a.a.d_2(it)
			if (!billingClient.a()) {
				listener.a(c.a.a.a.A.l, null)
			} else {
				val skuType = params.a
				val mSkuList = params.c
				val packageName = params.b
				if (TextUtils.isEmpty(skuType)) {
					c.a.a.c.a_2.b(
						"BillingClient",
						"Please fix the input params. SKU type can't be empty."
					)
					listener.a(c.a.a.a.A.f, null)
				} else {
					if (mSkuList == null) {
						c.a.a.c.a_2.b(
							"BillingClient",
							"Please fix the input params. The list of SKUs can't be empty."
						)
						listener.a(c.a.a.a.A.e, null)
					} else if (!billingClient.q && packageName != null) {
						c.a.a.c.a_2.b(
							"BillingClient",
							"The user's client is too old to handle skuPackageName from SkuDetails."
						)
						listener.a(
							c.a.a.a.A.d,
							null
						)
					} else if (billingClient.a(
							c.a.a.a.G(
								billingClient,
								skuType,
								mSkuList,
								packageName,
								listener
							),
							30000L,
							c.a.a.a.I(
								billingClient,
								listener
							)
						) == null
					) {
						// A null return from the 30000 ms request call sends billingClient.b() to
						// the listener. Otherwise this block leaves the continuation to the
						// objects passed into that call.
						listener.a(
							billingClient.b(),
							null
						)
					}
				}
			}
		}
	}
}

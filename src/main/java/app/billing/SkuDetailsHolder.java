/*
 * Wraps one SkuDetails from the billing library. The constructor rejects null, so skuDetails is
 * never null afterward.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.internal.Intrinsics;

public final class SkuDetailsHolder {
    public final SkuDetails skuDetails;

    public SkuDetailsHolder(SkuDetails skuDetails) {
        if (skuDetails == null) {
            Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
            throw null;
        }
        this.skuDetails = skuDetails;
    }

}

package app.billing;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps one skuDetails value. Null is rejected with an exception.
 */
public final class SkuDetailsHolder {
    public final c.a.a.a.m skuDetails;

    public SkuDetailsHolder(c.a.a.a.m skuDetails) {
        if (skuDetails == null) {
            Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
            throw null;
        }
        this.skuDetails = skuDetails;
    }

}

package app.billing;

/**
 * Wraps one skuDetails value. Null is rejected with an exception.
 */
public final class SkuDetailsHolder {
    public final c.a.a.a.m skuDetails;

    public SkuDetailsHolder(c.a.a.a.m skuDetails) {
        if (skuDetails == null) {
            d.f.b.h_2.a("skuDetails");
            throw null;
        }
        this.skuDetails = skuDetails;
    }

}

// Stand-in for Play Billing 2.x (a billing service; nothing is ever charged): only what this app calls.
// The products this stand-in "sells" (Play's SkuDetails JSON), looked up by querySkuDetailsAsync.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Catalogue {
    /**
     * On Play, products come from the app's store listing; this list is fixed, and only these two
     * skus, and only as type inapp, are ever found.
     */
    static final String JSON = "["
            + "{\"productId\":\"coins100k\",\"type\":\"inapp\",\"price\":\"$0.99\","
            + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\","
            + "\"title\":\"100.000 G\",\"description\":\"100.000 G of game money\"},"
            + "{\"productId\":\"coins10m\",\"type\":\"inapp\",\"price\":\"$9.99\","
            + "\"price_amount_micros\":9990000,\"price_currency_code\":\"USD\","
            + "\"title\":\"1.000.000 G + no ads\",\"description\":\"1.000.000 G of game money, and no more ads\"}"
            + "]";

    private Catalogue() {
    }

    /** The SkuDetails of sku and type, or null if the catalogue has no such product. */
    static SkuDetails find(String sku, String type) {
        try {
            JSONArray items = new JSONArray(JSON);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.getString("productId").equals(sku) && item.getString("type").equals(type)) {
                    return new SkuDetails(item.toString());
                }
            }
            return null;
        } catch (JSONException e) {
            throw new IllegalStateException("bad billing catalogue", e);
        }
    }
}

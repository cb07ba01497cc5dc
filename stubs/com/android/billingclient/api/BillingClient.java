// Stand-in for Play Billing 2.x (a billing service; nothing is ever charged): only what this app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * The billing client. {@link #newBuilder} builds a local client (see LocalBillingClient): it
 * connects at once, knows the products of its catalogue, and answers every purchase as unpaid
 * (USER_CANCELED). Only a test may mark a product paid, through {@link StandIn#markPaidForTest}.
 */
public abstract class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void consumeAsync(ConsumeParams consumeParams, ConsumeResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled."
                        + " Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new LocalBillingClient(context, listener);
        }
    }

    /**
     * TEST-ONLY HOOK of the stand-in; not part of Play Billing. No class of the program may call it.
     * A test marks a product paid; the next launchBillingFlow for it then reports OK with one
     * Purchase, and queryPurchases returns that purchase until it is consumed.
     */
    public static final class StandIn {
        /**
         * PAID is static, so every client in the process shares a mark and the mark outlives any
         * client. Only takePaidMark or resetForTest removes it, so a mark left by one test reaches
         * the next unless resetForTest runs.
         */
        private static final Set<String> PAID = new HashSet<>();

        private StandIn() {
        }

        /** TEST ONLY: the next purchase flow for sku succeeds (is "paid"). */
        public static synchronized void markPaidForTest(String sku) {
            PAID.add(sku);
        }

        /** TEST ONLY: forgets every mark made by markPaidForTest that no purchase flow has used yet. */
        public static synchronized void resetForTest() {
            PAID.clear();
        }

        /** Uses up the mark of sku; true if there was one. */
        static synchronized boolean takePaidMark(String sku) {
            return PAID.remove(sku);
        }
    }
}

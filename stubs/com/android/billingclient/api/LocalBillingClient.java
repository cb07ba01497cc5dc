// Stand-in for Play Billing 2.x (a billing service; nothing is ever charged): only what this app calls.
// The BillingClient that BillingClient.newBuilder builds. Not part of the real API.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works on this machine only. Listeners are called on the main Looper, as Play Billing does.
 * Owned (bought, not yet consumed) purchases are kept in the SharedPreferences file
 * "stub_billing" of the application, so they survive a new client, as they would on Play.
 */
final class LocalBillingClient extends BillingClient {
    private static final String TAG = "BillingStandIn";
    private static final String PREFS = "stub_billing";
    private static final String KEY_OWNED = "owned";

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int state = DISCONNECTED;

    LocalBillingClient(Context context, PurchasesUpdatedListener listener) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.purchasesUpdatedListener = listener;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    @Override
    public boolean isReady() {
        return state == CONNECTED;
    }

    /**
     * Here setup always succeeds on the next turn of the main Looper, and
     * onBillingServiceDisconnected is never called. A second call while CONNECTING posts a setup
     * that finds the state already CONNECTED and returns, so its listener never hears back; Play
     * answers that call with DEVELOPER_ERROR.
     */
    @Override
    public void startConnection(BillingClientStateListener listener) {
        if (state == CONNECTED) {
            Log.d(TAG, "Service connection is valid. No need to re-initialize.");
            mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
            return;
        }
        if (state == CLOSED) {
            mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR,
                    "Client was already closed and can't be reused. Please create another instance.")));
            return;
        }
        state = CONNECTING;
        mainHandler.post(() -> {
            if (state != CONNECTING) {
                return;
            }
            state = CONNECTED;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    @Override
    public void endConnection() {
        state = CLOSED;
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service is disconnected."), null));
            return;
        }
        String type = params.getSkuType();
        List<String> skus = params.getSkusList();
        if (TextUtils.isEmpty(type)) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(
                    result(BillingResponseCode.DEVELOPER_ERROR, "SKU type can't be empty."), null));
            return;
        }
        if (skus == null) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(
                    result(BillingResponseCode.DEVELOPER_ERROR, "The list of SKUs can't be empty."), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : skus) {
            SkuDetails details = Catalogue.find(sku, type);
            if (details != null) {
                found.add(details);
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /**
     * The activity is never used, and no purchase screen is shown. The outcome depends only on
     * owned purchases and test marks, so a PENDING purchase never arises, as it can on Play.
     */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return failFlow(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service is disconnected."));
        }
        SkuDetails details = params == null ? null : params.getSkuDetails();
        if (details == null || Catalogue.find(details.getSku(), details.getType()) == null) {
            return failFlow(result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is unavailable for purchase."));
        }
        String sku = details.getSku();
        if (findOwned(sku) != null) {
            postPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned."), null);
        } else if (StandIn.takePaidMark(sku)) {
            Purchase purchase = newPurchase(sku);
            addOwned(purchase);
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            postPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
        } else {
            // Every purchase without a test's mark stays unpaid: the flow ends as if the user cancelled.
            postPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "Purchase not paid (billing stand-in)."), null);
        }
        return result(BillingResponseCode.OK, "");
    }

    private BillingResult failFlow(BillingResult failure) {
        postPurchasesUpdated(failure, null);
        return failure;
    }

    private void postPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases));
    }

    /**
     * Only inapp purchases are ever stored, so SUBS always gives an empty list, whereas Play
     * returns the owned subscriptions.
     */
    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service is disconnected."), null);
        }
        if (TextUtils.isEmpty(skuType)) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.DEVELOPER_ERROR, "SKU type can't be empty."), null);
        }
        List<Purchase> matching = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            matching.addAll(loadOwned());
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), matching);
    }

    @Override
    public void consumeAsync(ConsumeParams consumeParams, ConsumeResponseListener listener) {
        String token = consumeParams == null ? null : consumeParams.getPurchaseToken();
        if (!isReady()) {
            mainHandler.post(() -> listener.onConsumeResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service is disconnected."), token));
            return;
        }
        if (TextUtils.isEmpty(token)) {
            mainHandler.post(() -> listener.onConsumeResponse(
                    result(BillingResponseCode.DEVELOPER_ERROR, "Invalid purchase token."), token));
            return;
        }
        boolean removed = removeOwned(token);
        BillingResult consumed = removed
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        mainHandler.post(() -> listener.onConsumeResponse(consumed, token));
    }

    // --- the owned purchases, kept in SharedPreferences ---

    private Purchase newPurchase(String sku) {
        // The purchase gets an empty signature, and acknowledged stays false. Play refunds
        // unacknowledged purchases after three days; here an owned purchase stays until
        // consumeAsync removes it.
        try {
            String token = "standin-" + UUID.randomUUID();
            JSONObject json = new JSONObject();
            json.put("orderId", "STANDIN." + token.substring(8, 16));
            json.put("packageName", context.getPackageName());
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", token);
            json.put("acknowledged", false);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized List<Purchase> loadOwned() {
        List<Purchase> owned = new ArrayList<>();
        try {
            JSONArray stored = new JSONArray(prefs().getString(KEY_OWNED, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                owned.add(new Purchase(stored.getString(i), ""));
            }
        } catch (JSONException e) {
            Log.w(TAG, "stored purchases unreadable; dropping them", e);
        }
        return owned;
    }

    private synchronized void saveOwned(List<Purchase> owned) {
        JSONArray stored = new JSONArray();
        for (Purchase purchase : owned) {
            stored.put(purchase.getOriginalJson());
        }
        prefs().edit().putString(KEY_OWNED, stored.toString()).commit();
    }

    private synchronized Purchase findOwned(String sku) {
        for (Purchase purchase : loadOwned()) {
            if (purchase.getSku().equals(sku)) {
                return purchase;
            }
        }
        return null;
    }

    private synchronized void addOwned(Purchase purchase) {
        List<Purchase> owned = loadOwned();
        owned.add(purchase);
        saveOwned(owned);
    }

    private synchronized boolean removeOwned(String token) {
        List<Purchase> owned = loadOwned();
        for (int i = 0; i < owned.size(); i++) {
            if (owned.get(i).getPurchaseToken().equals(token)) {
                owned.remove(i);
                saveOwned(owned);
                return true;
            }
        }
        return false;
    }
}

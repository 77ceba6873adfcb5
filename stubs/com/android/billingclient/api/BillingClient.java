// Stand-in for the billing library's billing client: holds no purchase (unpaid) unless a test adds one; the purchase flow ends cancelled.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<Purchase> OWNED = new ArrayList<>();

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    // Test hook: makes the stand-in's store own this in-app purchase. Nothing in the app calls it.
    public static synchronized void addOwnedPurchase(Purchase purchase) {
        OWNED.add(purchase);
    }

    // Test hook: forgets every owned purchase.
    public static synchronized void clearOwnedPurchases() {
        OWNED.clear();
    }

    /**
     * Only "inapp" sees owned purchases; any other type, subscriptions included, gets an empty
     * list.
     */
    private static synchronized List<Purchase> owned(String type) {
        return "inapp".equals(type) ? new ArrayList<>(OWNED) : new ArrayList<>();
    }

    // Marks the owned purchase with this token acknowledged; false when none has it.
    private static synchronized boolean acknowledge(String token) {
        for (int n = 0; n < OWNED.size(); n++) {
            Purchase p = OWNED.get(n);
            if (p.getPurchaseToken() != null && p.getPurchaseToken().equals(token)) {
                OWNED.set(n, new Purchase(p.getSku(), p.getPurchaseToken(), true));
                return true;
            }
        }
        return false;
    }

    /**
     * The context is ignored and build() checks nothing, whereas the library's builder rejects a
     * missing context, a missing listener or pending purchases not enabled.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    // Start connection: ready, then the listener gets OK, on the main looper.
    public void startConnection(BillingClientStateListener stateListener) {
        // Setup here always succeeds; the library can report an unavailable service.
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public Purchase.PurchasesResult queryPurchases(String type) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), owned(type));
    }

    public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
        List<Purchase> purchases = owned(type);
        main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    // Product details: one per asked product id, on the main looper.
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        // Every asked id gets details, even one no store knows, and the type is ignored; the
        // library returns only existing products.
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        main.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    // Purchase flow: launched, then ends cancelled by the user (logged and reported on the main looper).
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i("Billing", "purchase flow launched for " + (params.skuDetails == null ? null : params.skuDetails.getSku()));
        main.post(() -> {
            Log.i("Billing", "purchase flow ended: cancelled by the user");
            purchasesListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        boolean done = acknowledge(params.token);
        main.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(done ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED)));
    }

    public static class Builder {
        private PurchasesUpdatedListener purchasesListener;

        // Enable pending purchases: the stand-in's store never has pending ones.
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.purchasesListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(purchasesListener);
        }
    }
}

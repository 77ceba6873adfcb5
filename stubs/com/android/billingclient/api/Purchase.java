// Stand-in for the billing library's purchase: a purchased product with its token and acknowledged flag.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String productId;
    private final String token;
    private final boolean acknowledged;

    /**
     * Takes the fields directly, whereas the library's constructor parses the purchase JSON and
     * signature.
     */
    public Purchase(String productId, String token, boolean acknowledged) {
        this.productId = productId;
        this.token = token;
        this.acknowledged = acknowledged;
    }

    // Purchase state: always purchased.
    public int getPurchaseState() {
        // The library can also report pending.
        return PurchaseState.PURCHASED;
    }

    public String getSku() {
        return productId;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return token;
    }

    @Override
    public String toString() {
        return "Purchase(" + productId + ", " + token + ", acknowledged=" + acknowledged + ")";
    }

    // Result of a synchronous purchases query: the billing result and the purchases.
    public static class PurchasesResult {
        private final BillingResult result;
        private final List<Purchase> purchases;

        public PurchasesResult(BillingResult result, List<Purchase> purchases) {
            this.result = result;
            this.purchases = purchases;
        }

        public BillingResult getBillingResult() {
            return result;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}

// Stand-in for the billing library's product details: the product id.
package com.android.billingclient.api;

public class SkuDetails {
    private final String productId;

    /**
     * The library's constructor parses JSON instead.
     */
    public SkuDetails(String productId) {
        this.productId = productId;
    }

    public String getSku() {
        return productId;
    }
}

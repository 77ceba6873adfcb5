// Stand-in for the billing library's client state listener: setup finished, service disconnected.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    /**
     * This stub's BillingClient never calls it.
     */
    void onBillingServiceDisconnected();
}

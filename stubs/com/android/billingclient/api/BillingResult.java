// Stand-in for the billing library's billing result: a response code, 0 OK, 1 user canceled, any other a failure.
package com.android.billingclient.api;

public class BillingResult {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    // The stand-in's own code: no owned purchase has the given token.
    public static final int NOT_OWNED = 100;

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "billing result " + responseCode;
    }
}

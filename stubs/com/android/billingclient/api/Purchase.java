// Stand-in for the billing library's purchase: a purchased product with its token and acknowledged flag.
package com.android.billingclient.api;

import java.util.List;

import e.b.a.a.g_2;

public class Purchase {
    public static final int PURCHASED = 1;

    private final String productId;
    private final String token;
    private final boolean acknowledged;

    public Purchase(String productId, String token, boolean acknowledged) {
        this.productId = productId;
        this.token = token;
        this.acknowledged = acknowledged;
    }

    // Purchase state: always purchased.
    public int b() {
        return PURCHASED;
    }

    public String e() {
        return productId;
    }

    public boolean f() {
        return acknowledged;
    }

    public String c() {
        return token;
    }

    @Override
    public String toString() {
        return "Purchase(" + productId + ", " + token + ", acknowledged=" + acknowledged + ")";
    }

    // Result of a synchronous purchases query: the billing result and the purchases.
    public static class a {
        private final g_2 result;
        private final List<Purchase> purchases;

        public a(g_2 result, List<Purchase> purchases) {
            this.result = result;
            this.purchases = purchases;
        }

        public g_2 a() {
            return result;
        }

        public List<Purchase> b() {
            return purchases;
        }
    }
}

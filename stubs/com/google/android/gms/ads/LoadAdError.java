// Stand-in for the ads SDK's load error: an ad error reported when a request cannot be served.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}

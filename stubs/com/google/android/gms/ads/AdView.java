// Stand-in for the ads SDK's banner view: shows a plain "Ad" placeholder for its unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Resettable here; the library throws on a second call.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        setText("Ad: " + adUnitId);
    }

    public void setAdSize(AdSize size) {
        this.adSize = size;
        float density = getResources().getDisplayMetrics().density;
        setMinWidth(Math.round(size.width * density));
        setMinHeight(Math.round(size.height * density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // Load: reported to the listener set at delivery time, on the main looper.
    public void loadAd(AdRequest request) {
        final boolean ready = adUnitId != null && !adUnitId.isEmpty() && adSize != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            // A missing id or size becomes a load failure here; the library's loadAd throws
            // instead.
            if (ready) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(new LoadAdError(1, "ad unit id and ad size must be set before loading"));
            }
        });
    }
}

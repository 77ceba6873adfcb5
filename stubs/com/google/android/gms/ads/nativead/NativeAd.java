// Stand-in for the ads SDK's native ad: plain placeholder assets built from the ad unit id.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

public class NativeAd {
    private final String adUnitId;
    private final VideoController videoController = new VideoController();

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Destroy: the plain ad holds nothing to release.
    public void destroy() {
    }

    /**
     * Assets here are never null; the library's getters return null for absent assets.
     */
    public String getHeadline() {
        return "Ad: " + adUnitId;
    }

    public String getBody() {
        return "Ad body: " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    // Icon: a solid color derived from the unit id.
    public Image getIcon() {
        // A hash of 0x00ABCDEF gives rgb(0xEF, 0xCD, 0xAB).
        int hash = adUnitId.hashCode();
        return new Image(new ColorDrawable(Color.rgb(hash & 0xff, (hash >> 8) & 0xff, (hash >> 16) & 0xff)));
    }

    public String getPrice() {
        return "Free";
    }

    public String getStore() {
        return "Store";
    }

    public Double getStarRating() {
        return 5.0;
    }

    public String getAdvertiser() {
        return "Advertiser: " + adUnitId;
    }

    public MediaContent getMediaContent() {
        return new MediaContent(videoController);
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}

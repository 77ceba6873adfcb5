// Stand-in for the ads SDK's app-open ad: loads a plain ad for a unit id; showing reports shown, then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    final String adUnitId;

    AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Load: hands the callback an ad for the unit id, or a load error for an empty id, on the main looper.
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "empty ad unit id"));
            } else {
                // Any non-empty id loads; the library may also fail with no fill.
                callback.onAdLoaded(new AppOpenAd(adUnitId));
            }
        });
    }

    // Show: logged, then shown and dismissed, each posted on the main looper.
    public void show(Activity activity, FullScreenContentCallback callback) {
        Log.i("Ads", "app-open ad shown " + adUnitId);
        if (callback == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onAdShowedFullScreenContent);
        // Dismissal follows at once; the library waits for the user to close it.
        main.post(callback::onAdDismissedFullScreenContent);
    }

    // Load callback: onAdFailedToLoad() failed, onAdLoaded() loaded.
    public abstract static class AppOpenAdLoadCallback {
        public void onAdFailedToLoad(LoadAdError error) {
        }

        public void onAdLoaded(AppOpenAd ad) {
        }
    }
}

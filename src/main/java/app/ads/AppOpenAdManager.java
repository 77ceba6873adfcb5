/*
 * Keeps at most one app-open ad, loads it on demand and shows it over an activity. loadAd stores
 * the loaded ad and its load time, and isAdAvailable treats an ad older than four hours as absent.
 * showAdIfAvailable shows a fresh ad; when none is ready it reports dismissal at once and starts a
 * new load. The static isShowingAd flag is shared by all instances and blocks a second show while
 * one ad is on screen.
 */
package app.ads;

import android.util.Log;

import com.telsator.unblockvpn.proxy.vpn.browser.master.Mainsdk;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenAdManager {
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd = null;
    public final Mainsdk application;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public long loadTime = 0L;

    public AppOpenAdManager(Mainsdk application) {
        this.application = application;
    }

    /**
     * When nothing can be shown, the caller's callback still gets onAdDismissedFullScreenContent,
     * so code waiting on the ad continues the same way whether or not an ad appeared.
     */
    public void showAdIfAvailable(AppCompatActivity activity, final FullScreenContentCallback callback) {
        if (isShowingAd || !isAdAvailable()) {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
            loadAd();
            return;
        }
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                FullScreenContentCallback fullCallback = callback;
                if (fullCallback != null) {
                    fullCallback.onAdDismissedFullScreenContent();
                }
                // Clearing the used ad before loadAd makes isAdAvailable false, so the reload is
                // not skipped.
                AppOpenAdManager.this.appOpenAd = null;
                AppOpenAdManager.isShowingAd = false;
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                FullScreenContentCallback fullCallback = callback;
                if (fullCallback != null) {
                    fullCallback.onAdFailedToShowFullScreenContent(adError);
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AppOpenAdManager.isShowingAd = true;
            }
        };
        appOpenAd.show(activity, fullScreenContentCallback);
    }

    public void loadAd() {
        // Skips the request while a fresh ad is held, so repeated calls do not replace it.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("AppOpenManager", "error in loading");
            }

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                AppOpenAdManager.this.appOpenAd = appOpenAd;
                // This timestamp is what wasLoadTimeLessThanNHoursAgo compares against to expire
                // the ad.
                loadTime = new Date().getTime();
            }
        };
        AdRequest request = createAdRequest();

        AppOpenAd.load(this.application, "ca-app-pub-0000000000000000/0000000000", request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public final AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4L);
    }

    /**
     * Compares elapsed milliseconds with numHours times 3,600,000. For 4 hours the limit is
     * 14,400,000, so an ad loaded 3 hours ago (10,800,000 elapsed) passes and one loaded 5 hours
     * ago does not.
     */
    public final boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        return new Date().getTime() - loadTime < numHours * 3600000;
    }
}

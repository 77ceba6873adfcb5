/*
 * Loads and shows full-screen Google interstitial ads for free-plan users, keeping one loaded ad
 * in a shared singleton. loadAd requests an ad asynchronously, and its callback stores the result
 * in ad. show and showWithCounter take that ad, remember the caller's AdCloseListener and display
 * it. After the ad closes or fails, the FullScreenContentCallback clears ad, calls the listener
 * and requests the next one. When no ad is ready or the plan is paid, the listener is called at
 * once, so callers always continue from onClosed.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.telsator.unblockvpn.proxy.vpn.browser.master.Mainsdk;
import com.telsator.unblockvpn.proxy.vpn.browser.master.R;

import app.core.AppState;
import app.prefs.AppPrefs;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAds {

    /**
     * Created lazily by getInstance; the ad, adIndex and listener held here are shared by every
     * caller.
     */
    public static InterstitialAds instance;

    public InterstitialAd ad;

    public int[] adIds = {R.string.interstital_id1, R.string.interstital_id2};
    public int adIndex = 0;

    /**
     * Replaced on each show and never cleared after closing, so a later dismissal still finds the
     * last listener and reloads.
     */
    public AdCloseListener listener;

    public final FullScreenContentCallback adListener = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            // An interstitial can be shown only once, so the used one is dropped before another is
            // requested.
            ad = null;
            if (listener != null) {
                listener.onClosed();
                loadAd(Mainsdk.getContext());

            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Unlike onAdDismissedFullScreenContent(), this path requests a new ad even when no listener was ever set.
            ad = null;

            if (listener != null) {
                listener.onClosed();

            }
            loadAd(Mainsdk.getContext());
        }

        @Override
        public void onAdShowedFullScreenContent() {
        }
    };

    public static InterstitialAds getInstance() {
        if (instance == null) {
            instance = new InterstitialAds();
        }
        return instance;
    }

    /**
     * Loading is asynchronous, so a null ad starts a request but this call still returns null; the
     * load callback fills ad for a later call.
     */
    public final InterstitialAd getOrLoadAd(Context context) {
        if (ad == null) {
            loadAd(context);
        }
        return ad;
    }

    public final void loadAd(Context context) {
        try {
            if (AppState.plan == AppState.Plan.free) {
                // Wraps before use, so requests alternate between the two ids. At adIndex 2 it
                // resets to 0 and loads interstital_id1, then becomes 1.
                if (adIndex == adIds.length) {
                    adIndex = 0;
                }
                InterstitialAd.load(
                        context,
                        context.getString(adIds[adIndex]),
                        new AdRequest.Builder().build(),
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                ad = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                super.onAdLoaded(interstitialAd);
                                ad = interstitialAd;
                                ad.setFullScreenContentCallback(adListener);
                            }
                        });
                // Advances after each request, whether or not that request later succeeds.
                adIndex++;
            }
        } catch (Exception e) {
            // ignored
        }

    }

    public void show(Activity activity, AdCloseListener listener) {
        if (AppState.plan != AppState.Plan.paid) {
            InterstitialAd ad = getOrLoadAd(Mainsdk.getContext());
            if (ad != null) {
                this.listener = listener;
                ad.show(activity);
                return;
            }
        }
        // Reached for paid users or when no ad has loaded yet, so the caller is never left
        // waiting.
        listener.onClosed();
    }

    // Shows the ad only once the counter stored under key reaches interval; otherwise counts up.
    public void showWithCounter(Activity activity, AdCloseListener listener, String key, long interval) {
        if (AppState.plan != AppState.Plan.paid) {
            // Example with interval 3 and a stored count of 1: the next calls store 2, then 3. The
            // call after that finds 3, resets the count to 1 and shows the ad. If no ad is ready
            // at that point, the count stays at 3 and the next call tries again.
            if (AppPrefs.getInstance(activity).getInt(key) == interval) {
                InterstitialAd ad = getOrLoadAd(Mainsdk.getContext());
                if (ad != null) {
                    AppPrefs.getInstance(activity).putInt(key, 1);
                    this.listener = listener;
                    ad.show(activity);
                    return;
                }
            } else {
                AppPrefs.getInstance(activity).putInt(key, AppPrefs.getInstance(activity).getInt(key) + 1);
            }
        }
        listener.onClosed();
    }

    public interface AdCloseListener {
        void onClosed();
    }

}

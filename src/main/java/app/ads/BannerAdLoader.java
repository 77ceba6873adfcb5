/*
 * Builds a standard-size banner inside a given LinearLayout and loads it with a default request.
 * The view is added before loading. On success the container is emptied and the same view is
 * re-added; on failure the container is emptied and hidden so no blank space remains.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdLoader {

    public Activity activity;

    public BannerAdLoader(Activity activity) {
        this.activity = activity;

    }

    /**
     * Each call creates a new AdView, so calling twice on one container adds a second banner until
     * a load callback clears the container.
     */
    public void loadBannerAd(final LinearLayout container, String adUnitId) {
        AdView adView = new AdView(activity);

        adView.setAdUnitId(adUnitId);
        container.addView(adView);
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                container.removeAllViews();
                container.addView(adView);
            }
        });
    }
}

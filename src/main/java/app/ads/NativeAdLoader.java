/*
 * Loads one native ad into a LinearLayout and fills a full-size ad layout from its assets.
 * loadNativeAd builds an AdLoader with muted video; its loaded callback inflates the layout, fills
 * it through populateAdView and swaps it into the container, while its failure listener hides the
 * container. The activity is held only through a WeakReference and is checked both before the
 * request and when the ad arrives. The loader owns the last shown NativeAd: it destroys the
 * previous one on replacement, and destroy() releases the current one when the screen goes away.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.telsator.unblockvpn.proxy.vpn.browser.master.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.lang.ref.WeakReference;

public class NativeAdLoader {
    /**
     * Held weakly so that a pending load does not keep a closed activity in memory.
     */
    public final WeakReference<Activity> activityRef;
    public final LayoutInflater inflater;
    /**
     * The ad currently on screen; it is null before the first load and after destroy().
     */
    public NativeAd nativeAd;

    public NativeAdLoader(Activity activity) {
        activityRef = new WeakReference<>(activity);
        inflater = LayoutInflater.from(activity);
    }

    public void loadNativeAd(String adUnitId, final LinearLayout container) {
        // No request is made once the activity is gone or finishing.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }
        // Any exception while building or starting the load is swallowed, and the container is
        // left as it was.
        try {
            AdLoader.Builder builder = new AdLoader.Builder(activityRef.get(), adUnitId);

            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // The ad can arrive after the activity has closed; it is then destroyed at
                    // once and is never stored or shown.
                    if (activityRef.get() == null || activityRef.get().isFinishing()) {
                        nativeAd.destroy();
                        return;
                    }
                    // The previous ad is destroyed before being replaced, because only this one
                    // field tracks which ad the loader owns.
                    if (NativeAdLoader.this.nativeAd != null) {
                        NativeAdLoader.this.nativeAd.destroy();
                    }
                    NativeAdLoader.this.nativeAd = nativeAd;

                    // Inflated with a null parent because the view is added to the container a few
                    // lines below.
                    NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.native_admob_full_large, null);
                    populateAdView(nativeAd, adView);
                    // Removes the old ad view or any placeholder, so the container holds exactly
                    // one ad.
                    container.removeAllViews();
                    container.addView(adView);
                }
            });

            VideoOptions.Builder videoBuilder = new VideoOptions.Builder();
            // Video assets start without sound.
            videoBuilder.setStartMuted(true);
            VideoOptions video = videoBuilder.build();

            NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
            optionsBuilder.setVideoOptions(video);
            builder.withNativeAdOptions(optionsBuilder.build());

            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    container.removeAllViews();
                    // On failure the container is hidden rather than left as an empty gap.
                    container.setVisibility(View.GONE);
                }
            });

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } catch (Exception ignored) {
        }
    }

    /**
     * Releases the current ad; once the field is null, further calls do nothing.
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * Registers each asset view with the NativeAdView, then fills or hides the views one by one,
     * and only after that attaches the ad with setNativeAd. Every asset follows one rule: a null
     * value hides its view, and a non-null value is set and its view made visible, so a reused
     * layout never keeps content from an earlier ad.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        // Set color of rating stars to white
        try {
            // Tints layer index 2 of the rating bar's progress drawable. If the drawable is not a
            // LayerDrawable or lacks that layer, the exception is ignored and the stars keep their
            // default color.
            RatingBar ratingBar = adView.findViewById(R.id.ad_stars);
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        } catch (Exception ignored) {
        }
        if (nativeAd.getHeadline() == null) {
            adView.getHeadlineView().setVisibility(View.GONE);
        } else {
            adView.getHeadlineView().setVisibility(View.VISIBLE);
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called only after all asset views are registered and filled.
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getMediaContent().getVideoController();
        // The registered video callback only calls the default behavior, so it changes nothing
        // visible.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }
}

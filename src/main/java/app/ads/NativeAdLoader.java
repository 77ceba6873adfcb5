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

import e.e.b.b.a.e_2;
import e.e.b.b.a.f_2;
import e.e.b.b.a.o;
import e.e.b.b.a.v;
import e.e.b.b.a.w;

import java.lang.ref.WeakReference;

public class NativeAdLoader {
    public final WeakReference<Activity> activityRef;
    public final LayoutInflater inflater;
    public e.e.b.b.a.h0.b nativeAd;

    public NativeAdLoader(Activity activity) {
        activityRef = new WeakReference<>(activity);
        inflater = LayoutInflater.from(activity);
    }

    public void loadNativeAd(String adUnitId, final LinearLayout container) {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }
        try {
            e_2.a builder = new e_2.a(activityRef.get(), adUnitId);

            builder.e(new e.e.b.b.a.h0.b.c_2() {
                @Override
                public void a(e.e.b.b.a.h0.b nativeAd) {
                    if (activityRef.get() == null || activityRef.get().isFinishing()) {
                        nativeAd.a();
                        return;
                    }
                    if (NativeAdLoader.this.nativeAd != null) {
                        NativeAdLoader.this.nativeAd.a();
                    }
                    NativeAdLoader.this.nativeAd = nativeAd;

                    NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.native_admob_full_large, null);
                    populateAdView(nativeAd, adView);
                    container.removeAllViews();
                    container.addView(adView);
                }
            });

            w.a videoBuilder = new w.a();
            videoBuilder.b(true);
            w video = videoBuilder.a();

            e.e.b.b.a.h0.c_2.a optionsBuilder = new e.e.b.b.a.h0.c_2.a();
            optionsBuilder.g(video);
            builder.i(optionsBuilder.a());

            builder.g(new e.e.b.b.a.c_2() {
                @Override
                public void D(o loadAdError) {
                    super.D(loadAdError);
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            });

            e_2 adLoader = builder.a();
            adLoader.a(new f_2.a().d());

        } catch (Exception ignored) {
        }
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.a();
            nativeAd = null;
        }
    }

    public void populateAdView(e.e.b.b.a.h0.b nativeAd, NativeAdView adView) {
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
            RatingBar ratingBar = adView.findViewById(R.id.ad_stars);
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        } catch (Exception ignored) {
        }
        if (nativeAd.e() == null) {
            adView.getHeadlineView().setVisibility(View.GONE);
        } else {
            adView.getHeadlineView().setVisibility(View.VISIBLE);
            ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        }
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }
        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }
        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.h() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.h());
        }
        if (nativeAd.j() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.j());
        }
        if (nativeAd.i() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.i().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
        v vc = nativeAd.g().getVideoController();
        if (vc.a()) {
            vc.b(new v.a() {
                @Override
                public void a() {
                    super.a();
                }
            });
        }
    }
}

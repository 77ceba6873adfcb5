package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import e.e.b.b.a.f_2;
import e.e.b.b.a.g_2;
import e.e.b.b.a.i_2;
import e.e.b.b.a.o;

public class BannerAdLoader {

    public Activity activity;

    public BannerAdLoader(Activity activity) {
        this.activity = activity;

    }

    public void loadBannerAd(final LinearLayout container, String adUnitId) {
        i_2 adView = new i_2(activity);

        adView.setAdUnitId(adUnitId);
        container.addView(adView);
        adView.setAdSize(g_2.m);
        f_2 adRequest = new f_2.a().d();
        adView.b(adRequest);
        adView.setAdListener(new e.e.b.b.a.c_2() {
            @Override
            public void A() {
                super.A();
            }

            @Override
            public void D(o loadAdError) {
                super.D(loadAdError);
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }

            @Override
            public void N() {
                super.N();
                container.removeAllViews();
                container.addView(adView);
            }
        });
    }
}

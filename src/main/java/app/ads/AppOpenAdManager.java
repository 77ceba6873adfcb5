package app.ads;

import android.util.Log;

import com.telsator.unblockvpn.proxy.vpn.browser.master.Mainsdk;

import androidx.appcompat.app.AppCompatActivity;

import e.e.b.b.a.f_2;
import e.e.b.b.a.m;
import e.e.b.b.a.o;

import java.util.Date;

public class AppOpenAdManager {
    public static boolean isShowingAd = false;
    public e.e.b.b.a.y.a appOpenAd = null;
    public final Mainsdk application;
    public e.e.b.b.a.y.a.a_2 loadCallback;
    public long loadTime = 0L;

    public AppOpenAdManager(Mainsdk application) {
        this.application = application;
    }

    public void showAdIfAvailable(AppCompatActivity activity, final m callback) {
        if (isShowingAd || !isAdAvailable()) {
            if (callback != null) {
                callback.a();
            }
            loadAd();
            return;
        }
        m fullScreenContentCallback = new m() {
            @Override
            public void a() {
                m fullCallback = callback;
                if (fullCallback != null) {
                    fullCallback.a();
                }
                AppOpenAdManager.this.appOpenAd = null;
                AppOpenAdManager.isShowingAd = false;
                loadAd();
            }

            @Override
            public void b(e.e.b.b.a.a adError) {
                m fullCallback = callback;
                if (fullCallback != null) {
                    fullCallback.b(adError);
                }
            }

            @Override
            public void d() {
                AppOpenAdManager.isShowingAd = true;
            }
        };
        appOpenAd.b(activity, fullScreenContentCallback);
    }

    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new e.e.b.b.a.y.a.a_2() {
            @Override
            public void d(o loadAdError) {
                Log.d("AppOpenManager", "error in loading");
            }

            @Override
            public void e(e.e.b.b.a.y.a appOpenAd) {
                AppOpenAdManager.this.appOpenAd = appOpenAd;
                loadTime = new Date().getTime();
            }
        };
        f_2 request = createAdRequest();

        e.e.b.b.a.y.a.a(this.application, "ca-app-pub-0000000000000000/0000000000", request, 1, loadCallback);
    }

    public final f_2 createAdRequest() {
        return new f_2.a().d();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4L);
    }

    public final boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        return new Date().getTime() - loadTime < numHours * 3600000;
    }
}

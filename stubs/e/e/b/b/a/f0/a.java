// Stand-in for the ads SDK's interstitial ad: loads a plain ad for a unit id; showing reports shown, then dismissed.
package e.e.b.b.a.f0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import e.e.b.b.a.f_2;
import e.e.b.b.a.m;
import e.e.b.b.a.o;

public class a {
    final String adUnitId;
    private m callback;

    a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Load: hands the callback an ad for the unit id, or a load error for an empty id, on the main looper.
    public static void a(Context context, String adUnitId, f_2 request, b callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.a(new o(1, "empty ad unit id"));
            } else {
                callback.b(new a(adUnitId));
            }
        });
    }

    public void b(m callback) {
        this.callback = callback;
    }

    // Show: logged, then shown and dismissed, each posted on the main looper to the callback set at that time.
    public void c(Activity activity) {
        Log.i("Ads", "interstitial ad shown " + adUnitId);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (callback != null) {
                callback.d();
            }
        });
        main.post(() -> {
            if (callback != null) {
                callback.a();
            }
        });
    }
}

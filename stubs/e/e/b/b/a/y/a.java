// Stand-in for the ads SDK's app-open ad: loads a plain ad for a unit id; showing reports shown, then dismissed.
package e.e.b.b.a.y;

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

    a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Load: hands the callback an ad for the unit id, or a load error for an empty id, on the main looper.
    public static void a(Context context, String adUnitId, f_2 request, int orientation, a_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.d(new o(1, "empty ad unit id"));
            } else {
                callback.e(new a(adUnitId));
            }
        });
    }

    // Show: logged, then shown and dismissed, each posted on the main looper.
    public void b(Activity activity, m callback) {
        Log.i("Ads", "app-open ad shown " + adUnitId);
        if (callback == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::d);
        main.post(callback::a);
    }

    // Load callback: d() failed, e() loaded.
    public abstract static class a_2 {
        public void d(o error) {
        }

        public void e(a ad) {
        }
    }
}

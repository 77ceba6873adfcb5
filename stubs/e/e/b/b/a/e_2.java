// Stand-in for the ads SDK's native ad loader: a load hands the listener a plain native ad for the unit id.
package e.e.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e.e.b.b.a.h0.b;

public class e_2 {
    private final String adUnitId;
    private final b.c_2 nativeListener;
    private final c_2 adListener;

    e_2(String adUnitId, b.c_2 nativeListener, c_2 adListener) {
        this.adUnitId = adUnitId;
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    // Load: on the main looper, the native ad to the native listener, or a load error to the ad listener.
    public void a(f_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (adListener != null) {
                    adListener.D(new o(1, "empty ad unit id"));
                }
            } else if (nativeListener != null) {
                nativeListener.a(new b(adUnitId));
            }
        });
    }

    public static class a {
        private final String adUnitId;
        private b.c_2 nativeListener;
        private c_2 adListener;

        public a(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public a e(b.c_2 listener) {
            this.nativeListener = listener;
            return this;
        }

        public a i(e.e.b.b.a.h0.c_2 options) {
            return this;
        }

        public a g(c_2 listener) {
            this.adListener = listener;
            return this;
        }

        public e_2 a() {
            return new e_2(adUnitId, nativeListener, adListener);
        }
    }
}

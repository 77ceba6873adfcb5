// Stand-in for the ads SDK's banner view: shows a plain "Ad" placeholder for its unit id.
package e.e.b.b.a;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class i_2 extends TextView {
    private String adUnitId;
    private g_2 adSize;
    private c_2 listener;

    public i_2(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        setText("Ad: " + adUnitId);
    }

    public void setAdSize(g_2 size) {
        this.adSize = size;
        float density = getResources().getDisplayMetrics().density;
        setMinWidth(Math.round(size.width * density));
        setMinHeight(Math.round(size.height * density));
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    // Load: reported to the listener set at delivery time, on the main looper.
    public void b(f_2 request) {
        final boolean ready = adUnitId != null && !adUnitId.isEmpty() && adSize != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.N();
            } else {
                listener.D(new o(1, "ad unit id and ad size must be set before loading"));
            }
        });
    }
}

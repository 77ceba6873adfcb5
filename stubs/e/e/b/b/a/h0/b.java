// Stand-in for the ads SDK's native ad: plain placeholder assets built from the ad unit id.
package e.e.b.b.a.h0;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import e.e.b.b.a.v;

public class b {
    private final String adUnitId;
    private final v videoController = new v();

    public b(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Destroy: the plain ad holds nothing to release.
    public void a() {
    }

    public String e() {
        return "Ad: " + adUnitId;
    }

    public String c() {
        return "Ad body: " + adUnitId;
    }

    public String d() {
        return "Open";
    }

    // Icon: a solid color derived from the unit id.
    public Image f() {
        int hash = adUnitId.hashCode();
        return new Image(new ColorDrawable(Color.rgb(hash & 0xff, (hash >> 8) & 0xff, (hash >> 16) & 0xff)));
    }

    public String h() {
        return "Free";
    }

    public String j() {
        return "Store";
    }

    public Double i() {
        return 5.0;
    }

    public String b() {
        return "Advertiser: " + adUnitId;
    }

    public Media g() {
        return new Media(videoController);
    }

    public interface c_2 {
        void a(b nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable a() {
            return drawable;
        }
    }

    public static class Media {
        private final v videoController;

        Media(v videoController) {
            this.videoController = videoController;
        }

        public v getVideoController() {
            return videoController;
        }
    }
}

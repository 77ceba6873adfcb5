// Stand-in for the billing library's purchase flow params: the product details to buy.
package e.b.a.a;

import com.android.billingclient.api.SkuDetails;

public class f_2 {
    final SkuDetails skuDetails;

    f_2(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static a e() {
        return new a();
    }

    public static class a {
        private SkuDetails skuDetails;

        public a b(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public f_2 a() {
            return new f_2(skuDetails);
        }
    }
}

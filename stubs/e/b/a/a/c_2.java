// Stand-in for the billing library's billing client: holds no purchase (unpaid) unless a test adds one; the purchase flow ends cancelled.
package e.b.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private static final List<Purchase> OWNED = new ArrayList<>();

    private final i_2 purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    c_2(i_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    // Test hook: makes the stand-in's store own this in-app purchase. Nothing in the app calls it.
    public static synchronized void addOwnedPurchase(Purchase purchase) {
        OWNED.add(purchase);
    }

    // Test hook: forgets every owned purchase.
    public static synchronized void clearOwnedPurchases() {
        OWNED.clear();
    }

    private static synchronized List<Purchase> owned(String type) {
        return "inapp".equals(type) ? new ArrayList<>(OWNED) : new ArrayList<>();
    }

    // Marks the owned purchase with this token acknowledged; false when none has it.
    private static synchronized boolean acknowledge(String token) {
        for (int n = 0; n < OWNED.size(); n++) {
            Purchase p = OWNED.get(n);
            if (p.c() != null && p.c().equals(token)) {
                OWNED.set(n, new Purchase(p.e(), p.c(), true));
                return true;
            }
        }
        return false;
    }

    public static a e(Context context) {
        return new a();
    }

    public boolean c() {
        return ready;
    }

    // Start connection: ready, then the listener gets OK, on the main looper.
    public void i(e_2 stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.a(new g_2(g_2.OK));
        });
    }

    public void b() {
        ready = false;
    }

    public Purchase.a g(String type) {
        return new Purchase.a(new g_2(g_2.OK), owned(type));
    }

    public void f(String type, PurchasesListener listener) {
        List<Purchase> purchases = owned(type);
        main.post(() -> listener.a(new g_2(g_2.OK), purchases));
    }

    // Product details: one per asked product id, on the main looper.
    public void h(j params, SkuDetailsListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        main.post(() -> listener.a(new g_2(g_2.OK), details));
    }

    // Purchase flow: launched, then ends cancelled by the user (logged and reported on the main looper).
    public g_2 d(Activity activity, f_2 params) {
        Log.i("Billing", "purchase flow launched for " + (params.skuDetails == null ? null : params.skuDetails.b()));
        main.post(() -> {
            Log.i("Billing", "purchase flow ended: cancelled by the user");
            purchasesListener.a(new g_2(g_2.USER_CANCELED), null);
        });
        return new g_2(g_2.OK);
    }

    public void a(e.b.a.a.a params, AcknowledgeListener listener) {
        boolean done = acknowledge(params.token);
        main.post(() -> listener.a(new g_2(done ? g_2.OK : g_2.NOT_OWNED)));
    }

    public interface PurchasesListener {
        void a(g_2 result, List<Purchase> purchases);
    }

    public interface SkuDetailsListener {
        void a(g_2 result, List<SkuDetails> skuDetails);
    }

    public interface AcknowledgeListener {
        void a(g_2 result);
    }

    public static class a {
        private i_2 purchasesListener;

        // Enable pending purchases: the stand-in's store never has pending ones.
        public a b() {
            return this;
        }

        public a c(i_2 listener) {
            this.purchasesListener = listener;
            return this;
        }

        public c_2 a() {
            return new c_2(purchasesListener);
        }
    }
}

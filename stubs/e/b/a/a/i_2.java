// Stand-in for the billing library's purchases-updated listener.
package e.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface i_2 {
    void a(g_2 result, List<Purchase> purchases);
}

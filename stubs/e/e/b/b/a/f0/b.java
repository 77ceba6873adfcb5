// Stand-in for the ads SDK's interstitial load callback: a() failed, b() loaded.
package e.e.b.b.a.f0;

import e.e.b.b.a.o;

public abstract class b {
    public void a(o error) {
    }

    public void b(a ad) {
    }
}

// Stand-in for the VPN SDK's backend client: login, remaining traffic and the server country list.
package app.vpn.core;

import com.anchorfree.sdk.exceptions.PartnerApiException;

import e.a.f.c.f.d_2;
import e.a.f.c.i.e_2;
import e.a.f.c.i.f_2;
import e.a.l.m.b;

import java.util.ArrayList;
import java.util.List;

public class Backend {
    /** The countries the stand-in's servers offer. */
    static final String[] COUNTRIES = {
        "AR", "AU", "BR", "CA", "CH", "CZ", "DE", "DK", "ES", "FR", "GB", "HK", "ID", "IE",
        "IN", "IT", "JP", "MX", "NL", "NO", "RO", "RU", "SE", "SG", "TR", "UA", "US"
    };

    private final q6 sdk;
    private volatile boolean loggedIn;
    private long usedBytes;

    Backend(q6 sdk) {
        this.sdk = sdk;
    }

    /** Whether a login succeeded. */
    public boolean a() {
        return loggedIn;
    }

    /** Logs in; works only after q6.init. */
    public void f(e.a.f.c.d.a auth, b<f_2> cb) {
        // The auth argument is never read: login succeeds whenever q6.init has run and makes no
        // network call, whereas the real SDK logs in against its backend with the given auth
        // method.
        if (!sdk.initialized()) {
            PartnerApiException error = new PartnerApiException("NOT_AUTHORIZED");
            q6.post(() -> cb.a(error));
            return;
        }
        loggedIn = true;
        usedBytes = 0;
        f_2 user = new f_2(sdk.carrierId());
        q6.post(() -> cb.b(user));
    }

    /** Remaining traffic: the bytes used since login. */
    public void h(b<e_2> cb) {
        if (!loggedIn) {
            PartnerApiException error = new PartnerApiException("NOT_AUTHORIZED");
            q6.post(() -> cb.a(error));
            return;
        }
        e_2 traffic = new e_2(usedBytes);
        q6.post(() -> cb.b(traffic));
    }

    /** The server country list; open to anyone. */
    public void c(b<List<d_2>> cb) {
        List<d_2> countries = new ArrayList<>();
        for (String code : COUNTRIES) {
            countries.add(new d_2(code));
        }
        q6.post(() -> cb.b(countries));
    }

    /** Called by the VPN for the bytes it counted. */
    void count(long bytes) {
        usedBytes += bytes;
    }
}

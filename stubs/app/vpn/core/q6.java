// Stand-in for the VPN SDK's entry point: configuration, the VPN, the backend and the listener registry.
package app.vpn.core;

import android.os.Handler;
import android.os.Looper;

import e.a.l.m.b;
import e.a.l.m.f_2;
import e.a.l.m.i_2;
import e.a.l.p.o;
import e.a.l.y.r2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class q6 {
    private static q6 instance;

    static final List<f_2> trafficListeners = new CopyOnWriteArrayList<>();
    static final List<i_2> stateListeners = new CopyOnWriteArrayList<>();

    private final Backend backend;
    private final z6 vpn;
    private volatile boolean initialized;
    private String baseUrl;
    private String carrierId;

    private q6() {
        backend = new Backend(this);
        vpn = new z6(backend);
    }

    /** The one instance. */
    public static synchronized q6 e() {
        if (instance == null) {
            instance = new q6();
        }
        return instance;
    }

    /** Configures the SDK; login fails before this. */
    public void init(String baseUrl, String carrierId) {
        this.baseUrl = baseUrl;
        this.carrierId = carrierId;
        this.initialized = true;
    }

    /** The VPN. */
    public z6 a() {
        return vpn;
    }

    /** The backend. */
    public Backend b() {
        return backend;
    }

    public static void a(f_2 listener) {
        trafficListeners.add(listener);
    }

    public static void m(f_2 listener) {
        trafficListeners.remove(listener);
    }

    public static void b(i_2 listener) {
        stateListeners.add(listener);
    }

    public static void l(i_2 listener) {
        stateListeners.remove(listener);
    }

    /** The current VPN state. */
    public static void j(b<r2> cb) {
        r2 state = e().vpn.state();
        post(() -> cb.b(state));
    }

    /** The connected server's credentials; a failure when not connected. */
    public static void i(b<k6> cb) {
        z6 vpn = e().vpn;
        k6 server = vpn.server();
        if (vpn.state() == r2.CONNECTED && server != null) {
            post(() -> cb.b(server));
        } else {
            o error = new o("Not connected");
            post(() -> cb.a(error));
        }
    }

    boolean initialized() {
        return initialized;
    }

    String carrierId() {
        return carrierId;
    }

    /** Runs the task on the main looper. */
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}

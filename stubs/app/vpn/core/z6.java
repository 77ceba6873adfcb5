// Stand-in for the VPN SDK's VPN control: start and stop a session, report state and traffic.
package app.vpn.core;

import android.net.TrafficStats;
import android.os.Process;

import com.anchorfree.sdk.SessionConfig;
import com.anchorfree.sdk.exceptions.PartnerApiException;

import e.a.l.m.c_2;
import e.a.l.m.f_2;
import e.a.l.m.i_2;
import e.a.l.p.o;
import e.a.l.y.r2;

import java.util.Locale;
import java.util.Random;

public class z6 {
    private static final long CONNECT_DELAY_MS = 500;
    private static final long TICK_MS = 1000;

    private final Backend backend;
    private final Random random = new Random();
    private volatile r2 state = r2.IDLE;
    private volatile k6 server;
    /** Bumped by every start and stop; pending connects and tickers of an older session stop. */
    private int session;
    private c_2 pendingStart;
    private long lastTx;
    private long lastRx;

    z6(Backend backend) {
        this.backend = backend;
    }

    /** Starts a session to the config's country ("" or null: a random one). */
    public void a(SessionConfig cfg, c_2 cb) {
        if (!backend.a()) {
            PartnerApiException error = new PartnerApiException("NOT_AUTHORIZED");
            q6.post(() -> cb.a(error));
            return;
        }
        cancelPendingStart();
        int id = ++session;
        String country = cfg.country;
        if (country == null || country.isEmpty()) {
            country = Backend.COUNTRIES[random.nextInt(Backend.COUNTRIES.length)];
        }
        server = new k6(country.toLowerCase(Locale.ROOT));
        pendingStart = cb;
        setState(r2.CONNECTING_VPN);
        // The connection is a fixed 500 ms timer with no tunnel or network traffic, where the real
        // SDK sets up an actual VPN connection before reporting CONNECTED.
        q6.postDelayed(() -> {
            if (id != session) {
                return;
            }
            pendingStart = null;
            setState(r2.CONNECTED);
            lastTx = TrafficStats.getUidTxBytes(Process.myUid());
            lastRx = TrafficStats.getUidRxBytes(Process.myUid());
            q6.postDelayed(() -> tick(id), TICK_MS);
            cb.b();
        }, CONNECT_DELAY_MS);
    }

    /** Stops the session. */
    public void b(String reason, c_2 cb) {
        cancelPendingStart();
        session++;
        server = null;
        setState(r2.IDLE);
        q6.post(cb::b);
    }

    r2 state() {
        return state;
    }

    k6 server() {
        return server;
    }

    /** A start still waiting for its connection is told it was cancelled. */
    private void cancelPendingStart() {
        c_2 cb = pendingStart;
        pendingStart = null;
        if (cb != null) {
            o error = new o("Connection cancelled");
            q6.post(() -> cb.a(error));
        }
    }

    private void setState(r2 newState) {
        state = newState;
        q6.post(() -> {
            for (i_2 listener : q6.stateListeners) {
                listener.W0(newState);
            }
        });
    }

    /** Once a second while connected: the app's bytes of that second to the traffic listeners. */
    private void tick(int id) {
        if (id != session || state != r2.CONNECTED) {
            return;
        }
        long tx = TrafficStats.getUidTxBytes(Process.myUid());
        long rx = TrafficStats.getUidRxBytes(Process.myUid());
        long up = delta(lastTx, tx);
        long down = delta(lastRx, rx);
        lastTx = tx;
        lastRx = rx;
        backend.count(up + down);
        for (f_2 listener : q6.trafficListeners) {
            listener.K(up, down);
        }
        q6.postDelayed(() -> tick(id), TICK_MS);
    }

    private static long delta(long previous, long current) {
        if (previous < 0 || current < 0 || current < previous) {
            return 0;
        }
        return current - previous;
    }
}

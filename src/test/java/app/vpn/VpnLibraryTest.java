/*
 * Robolectric tests for the VPN helpers: AES key handling, the connection test that runs while
 * connected, connection log profiles, TypeCapture, Gson field names, config patching, main-thread
 * delivery and small holders. setUp builds the connection test service with the bus that tests
 * post state events to, an attempt provider that reads the mutable attempt field, and a scheduler
 * that only records. The service's first server URL points at a local mock web server. Tests run
 * the recorded runnables themselves, so timing never depends on real delays.
 */
package app.vpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import app.util.type.TypeCapture;
import app.vpn.api.client.model.SessionType;
import app.vpn.core.*;
import app.vpn.core.ConnectionTestService.ConnectionTestResult;
import app.vpn.lib.callbacks.VpnStateListener;
import app.vpn.lib.connection.*;
import app.vpn.lib.exceptions.VpnException;
import app.vpn.lib.session.SessionInfo;
import bolts.Task;
import com.anchorfree.sdk.SessionConfig;
import com.google.gson.Gson;
import e.a.l.w.x;
import e.a.l.y.x1;
import java.io.File;
import java.util.*;
import java.util.concurrent.*;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VpnLibraryTest {
    // records schedule() calls; the futures it returns never run
    static class Sched extends ScheduledThreadPoolExecutor {
        final List<Runnable> runs = new ArrayList<>();
        final List<Long> secs = new ArrayList<>();
        final List<ScheduledFuture<?>> futures = new ArrayList<>();
        /**
         * One core thread is enough, since the only tasks it holds are day-long no-ops.
         */
        Sched() { super(1); }
        @Override public ScheduledFuture<?> schedule(Runnable r, long d, TimeUnit u) {
            runs.add(r);
            // Delays are stored in whole seconds, truncated; a 10 s delay is stored as 10.
            secs.add(u.toSeconds(d));
            // A real future is returned so that cancel() on it sets isCancelled, which the tests
            // check; the recorded runnable runs only when a test calls it.
            futures.add(super.schedule(() -> {}, 1, TimeUnit.DAYS));
            return futures.get(futures.size() - 1);
        }
    }

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final MockWebServer web = new MockWebServer();
    final Sched sched = new Sched();
    final EventBus bus = new EventBus();
    /**
     * Default attempt: caid "ca", connectedAt 100, connectionStartAt 50 and one host; tests
     * reassign or null this field to steer the provider lambda.
     */
    ConnectionAttempt attempt = new ConnectionAttempt(new SessionInfo("ca", 100, 50), List.of(new ServerHost("1.2.3.4")));
    ConnectionTestService svc;

    @Before public void setUp() throws Exception {
        // keyAndIv is static, so it is cleared before and after each test to keep key state from
        // carrying over.
        AesKeyHelper.keyAndIv = null;
        web.start();
        OkHttpClient http = new OkHttpClient();
        // The lambda reads attempt when it is called, so nulling the field later makes the next
        // fetch fail with "no attempt".
        svc = new ConnectionTestService(RuntimeEnvironment.getApplication(), () -> http, bus, cb -> {
            if (attempt == null) cb.failure(new VpnException("no attempt")); else cb.success(attempt);
        }, sched);
        // Requests for attempts now go to the mock server under path /t.
        svc.serverUrls.set(0, web.url("/t").toString());
    }

    @After public void tearDown() throws Exception {
        AesKeyHelper.keyAndIv = null;
        sched.shutdownNow();
        web.shutdown();
    }

    /**
     * Runs attempt n directly, bypassing the scheduler, and waits up to 10 s; a timeout fails the
     * assertion instead of hanging.
     */
    ConnectionTestResult result(int n) throws Exception {
        Task<ConnectionTestResult> t = svc.startAttempt(n);
        assertTrue(t.waitForCompletion(10, TimeUnit.SECONDS));
        return t.getResult();
    }

    @Test public void aesKeys() throws Exception {
        File dir = tmp.newFolder();
        AesKeyHelper.initKeys(dir);
        // Expects initKeys to write the key file rndseq at 48 bytes and a round trip to return the
        // plaintext.
        assertEquals(48, new File(dir, "rndseq").length());
        assertEquals("secret", AesKeyHelper.decrypt(AesKeyHelper.encrypt("secret")));
    }

    @Test public void aesNullBeforeInitAndReusedKeyFile() throws Exception {
        // Before initKeys, encrypt and decrypt return null instead of throwing.
        assertNull(AesKeyHelper.encrypt("a"));
        assertNull(AesKeyHelper.decrypt(new byte[16]));
        File dir = tmp.newFolder();
        AesKeyHelper.initKeys(dir);
        byte[] enc = AesKeyHelper.encrypt("kept");
        // Clearing only the in-memory keys forces initKeys to read the existing file: the size is
        // unchanged and older ciphertext still decrypts.
        AesKeyHelper.keyAndIv = null;
        AesKeyHelper.initKeys(dir);
        assertEquals(48, new File(dir, "rndseq").length());
        assertEquals("kept", AesKeyHelper.decrypt(enc));
    }

    @Test public void connectionTest() throws Exception {
        // One OK response is queued for the single request the run makes.
        web.enqueue(new MockResponse());
        // CONNECTED schedules the first test with a 10 s delay.
        bus.post(new VpnStateEvent(VpnState.CONNECTED));
        assertEquals(List.of(10L), sched.secs);
        sched.runs.get(0).run();
        assertEquals("/t", web.takeRequest().getPath());
        // Reads the first line logged under "Tracker"; it must name the event, report success and
        // carry the server IP and caid.
        String log = ShadowLog.getLogsForTag("Tracker").get(0).msg;
        assertTrue(log, log.startsWith("connection_test ") && log.contains("\"success\":true")
                && log.contains("1.2.3.4") && log.contains("\"caid\":\"ca\""));
        // A finished run reschedules the next one 240 s later.
        assertEquals(240L, (long) sched.secs.get(1));
        bus.post(new VpnStateEvent(VpnState.PAUSED));
        assertTrue(sched.futures.get(1).isCancelled()); // the pending rescheduled attempt
    }

    @Test public void connectionTestOneChainCancelledByIdleAndPaused() throws Exception {
        // IDLE with nothing scheduled does nothing; two CONNECTED posts still record only one
        // schedule, so duplicate events do not start a second chain.
        bus.post(new VpnStateEvent(VpnState.IDLE));
        bus.post(new VpnStateEvent(VpnState.CONNECTED));
        bus.post(new VpnStateEvent(VpnState.CONNECTED));
        assertEquals(1, sched.runs.size());
        for (VpnState s : new VpnState[]{VpnState.IDLE, VpnState.PAUSED}) {
            // The first pass uses the chain started above; the second posts CONNECTED again, which
            // is why two schedules are recorded at the end.
            if (svc.testFuture == null) bus.post(new VpnStateEvent(VpnState.CONNECTED));
            ScheduledFuture<?> f = svc.testFuture;
            bus.post(new VpnStateEvent(s));
            assertTrue(f.isCancelled());
            // After a cancel, testFuture is reset to null, which lets the next CONNECTED start a
            // new chain.
            assertNull(svc.testFuture);
        }
        assertEquals(2, sched.runs.size());
        // With attempt null, any fetch by the stale run would fail; the test expects no tracker
        // log and no new schedule.
        attempt = null;
        sched.runs.get(0).run(); // a run after the cancel neither tracks nor reschedules
        assertTrue(ShadowLog.getLogsForTag("Tracker").isEmpty());
        assertEquals(2, sched.runs.size());
    }

    @Test public void connectionTestFailureResults() throws Exception {
        // A 503 reply gives success false and error "code:503".
        web.enqueue(new MockResponse().setResponseCode(503));
        ConnectionTestResult r = result(2);
        assertFalse(r.success);
        assertEquals("code:503", r.error);
        // notes is a JSON string in the bundle; with connectedAt 100, connection_time is
        // connectionTime − 100, and connection_start_at is the session's 50.
        JSONObject notes = new JSONObject(r.toBundle().getString("notes"));
        assertEquals(2, notes.getInt("attempt"));
        assertEquals("1.2.3.4", notes.getString("server_ip"));
        assertEquals(r.connectionTime - 100, notes.getLong("connection_time"));
        assertEquals(50, notes.getLong("connection_start_at"));
        // With the server shut down the request cannot connect, so the error is the exception's
        // simple name; the empty host list leaves serverIp null while the session still comes from
        // the attempt.
        web.shutdown();
        attempt = new ConnectionAttempt(new SessionInfo("cb", 1, 1), List.of());
        r = result(3);
        assertFalse(r.success);
        assertEquals("ConnectException", r.error);
        assertEquals("cb", r.session.getCaid());
        assertNull(r.serverIp);
        attempt = null;
        // A null attempt makes the provider fail; the error is still reported by class name and
        // the attempt number is kept.
        r = result(4);
        assertFalse(r.success);
        assertEquals("VpnException", r.error);
        assertEquals(4, r.attempt);
    }

    /**
     * Builds a profile with one x1 pair, an empty list, the given name and destination, config
     * "{}", x("au") and a two-line connection log.
     */
    ConnectionLogProfile profile(String name, String dest) {
        return new ConnectionLogProfile(List.of(new x1("a", "1")), List.of(), name, dest, "{}", new x("au"), List.of("l1", "l2"));
    }

    @Test public void connectionLogProfile() throws Exception {
        ConnectionLogProfile p = profile("n", "d");
        // Expects b() to append the connection log as one extra JSON object after the name/value
        // pairs.
        assertEquals("[{\"name\":\"a\",\"value\":\"1\"},{\"connection_log\":[\"l1\",\"l2\"]}]", p.b().toString());
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        // A sentinel int after the profile proves createFromParcel reads exactly the bytes
        // writeToParcel wrote.
        parcel.writeInt(7);
        parcel.setDataPosition(0);
        ConnectionLogProfile q = ConnectionLogProfile.CREATOR.createFromParcel(parcel);
        assertEquals(7, parcel.readInt());
        assertEquals(List.of("n", "d", "{}", "au", "1", "l1", "l2"), List.of(q.h(), q.l(), q.i(), q.f().value,
                q.m().get(0).value, q.connectionLog.get(0), q.connectionLog.get(1)));
        x auth = new x("new");
        // Expects o(auth) to return a copy holding the new x, the same name and destination, and
        // the very same connectionLog list.
        ConnectionLogProfile o = (ConnectionLogProfile) p.o(auth);
        assertSame(auth, o.f());
        assertEquals(List.of("n", "d"), List.of(o.h(), o.l()));
        assertSame(p.connectionLog, o.connectionLog);
    }

    @Test public void connectionLogProfileMergeNeedsSameNameAndDestination() {
        ConnectionLogProfile p = profile("n", "d");
        // c() returns the receiver itself when either the name or the destination differs.
        assertSame(p, p.c(profile("other", "d")));
        assertSame(p, p.c(profile("n", "other")));
        // A matching profile yields a new object that keeps p's connection log and p's f() value,
        // not the other profile's log ["x"].
        ConnectionLogProfile m = (ConnectionLogProfile) p.c(new ConnectionLogProfile(List.of(), List.of(), "n", "d", "", List.of("x")));
        assertNotSame(p, m);
        assertEquals(p.connectionLog, m.connectionLog);
        assertSame(p.f(), m.f());
    }

    @Test public void typeCapture() {
        // The anonymous subclass captures the generic argument; rawType is the erased List class.
        TypeCapture<List<String>> t = new TypeCapture<List<String>>() {};
        assertEquals(List.class, t.rawType);
        assertEquals("java.util.List<java.lang.String>", t.toString());
        // A capture rebuilt from the same Type is equal and has the same hashCode.
        TypeCapture<?> same = TypeCapture.ofType(t.type);
        assertEquals(t, same);
        assertEquals(t.hashCode(), same.hashCode());
        assertEquals(String.class, TypeCapture.of(String.class).rawType);
        assertNotEquals(TypeCapture.of(String.class), t);
        // A bare Type is never equal to a capture, so equality needs another TypeCapture.
        assertNotEquals(t, t.type);
    }

    @Test public void typeCaptureRawSubclassThrows() {
        // A raw anonymous subclass has no type argument, so construction throws with this message.
        RuntimeException e = assertThrows(RuntimeException.class, () -> new TypeCapture() {});
        assertEquals("Missing type parameter.", e.getMessage());
    }

    @Test public void gsonNamesAndProfiles() {
        Gson g = new Gson();
        // Expects Gson to write VpnConfig's fields under these keys, in this order.
        assertEquals("{\"config\":\"c\",\"username\":\"u\",\"password\":\"p\",\"authFile\":\"a\",\"apiVersion\":\"v\"}",
                g.toJson(new VpnConfig("c", "u", "p", "a", "v")));
        // Both profile factories emit the same transport and credentials class specs and differ
        // only in name.
        String specs = ",\"transport\":{\"type\":\"com.northghost.caketube.CaketubeTransportFactory\"},"
                + "\"credentials\":{\"type\":\"com.northghost.caketube.CaketubeCredentialsSource\"}}";
        assertEquals("{\"name\":\"openvpn_tcp\"" + specs, g.toJson(ProfileFactory.createOpenVpnTcpProfile()));
        assertEquals("{\"name\":\"openvpn_udp\"" + specs, g.toJson(ProfileFactory.createOpenVpnUdpProfile()));
    }

    @Test public void credentialsSourceAdapter() {
        List<Object> args = new ArrayList<>();
        RuleState rule = new RuleState();
        rule.config = "cfg";
        SessionConfig sc = new SessionConfig.b().p();
        CredentialsSourceAdapter a = new CredentialsSourceAdapter((t, c, id, s) -> {
            args.addAll(Arrays.asList(t, c, id, s));
            return "patched";
        });
        // patchConfig passes the session type, the rule's config, the carrier id and the session
        // config to the callback, in that order, and returns its result.
        assertEquals("patched", a.patchConfig(SessionType.DEFAULT, "car", rule, sc));
        assertEquals(Arrays.asList(SessionType.DEFAULT, "cfg", "car", sc), args);
        // With a null callback the adapter returns its second argument unchanged.
        assertEquals("car", new CredentialsSourceAdapter(null).patchConfig(SessionType.DEFAULT, "car", rule, sc));
    }

    @Test public void mainThreadStateListener() throws Exception {
        List<Object> got = new ArrayList<>();
        // Each callback records its value when it runs on this thread and "off main" otherwise.
        Thread main = Looper.getMainLooper().getThread();
        MainThreadStateListener l = new MainThreadStateListener(new VpnStateListener() {
            public void vpnStateChanged(VpnState s) { got.add(Thread.currentThread() == main ? s : "off main"); }
            public void vpnError(VpnException e) { got.add(Thread.currentThread() == main ? e : "off main"); }
        });
        VpnException err = new VpnException("e");
        // Calls arrive from a background thread; the listener records nothing until idle() drains
        // the main looper, which runs them in posting order.
        Thread bg = new Thread(() -> { l.success(VpnState.CONNECTED); l.failure(err); });
        bg.start();
        bg.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(VpnState.CONNECTED, err), got);
    }

    @Test public void delegatingExecutorAndPlaceholders() {
        List<String> ran = new ArrayList<>();
        DelegatingExecutor e = new DelegatingExecutor(r -> ran.add("a"));
        e.execute(() -> {});
        // delegate is a mutable field read on each execute, so swapping it redirects later calls.
        e.delegate = r -> ran.add("b");
        e.execute(() -> {});
        assertEquals(List.of("a", "b"), ran);
        Parcel p = Parcel.obtain();
        new PlaceholderParcelable().writeToParcel(p, 0);
        // Sentinel ints after each placeholder prove its CREATOR reads back exactly what
        // writeToParcel wrote.
        p.writeInt(1);
        new PlaceholderParcelableAlt().writeToParcel(p, 0);
        p.writeInt(2);
        p.setDataPosition(0);
        assertNotNull(PlaceholderParcelable.CREATOR.createFromParcel(p));
        assertEquals(1, p.readInt());
        assertNotNull(PlaceholderParcelableAlt.CREATOR.createFromParcel(p));
        assertEquals(2, p.readInt());
    }

    @Test public void serviceRegistry() {
        ServiceRegistry s = new ServiceRegistry() {
            public ServiceConfig getConfig() { return null; }
            public ServiceState getState() { return null; }
            public void clear() {}
        };
        // registry is static and shared, so the entry is removed in finally and other tests never
        // see it.
        ServiceRegistry.registry.put("test", s);
        try {
            assertSame(s, ServiceRegistry.registry.get("test"));
        } finally {
            ServiceRegistry.registry.remove("test");
        }
    }
}

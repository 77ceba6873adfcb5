/*
 * Runs repeated connectivity checks while the VPN is connected and reports their outcomes to the
 * tracker. A CONNECTED state event schedules attempt 1 after 10 seconds, and an IDLE or PAUSED
 * event cancels whatever attempt is pending. Each attempt asks the AttemptProvider for a
 * ConnectionAttempt, sends an HTTP GET to a URL picked from serverUrls, and completes a Bolts task
 * with a ConnectionTestResult. AttemptRunnable waits for that task, then tracks the result and
 * schedules the next attempt. testFuture, guarded by the service's monitor, is the shared state
 * that tells a finishing attempt whether testing is still active.
 */
package app.vpn.core;

import android.content.Context;
import android.os.Bundle;

import app.vpn.api.client.http.HttpClientProvider;
import app.vpn.lib.callbacks.ResultCallback;
import app.vpn.lib.connection.ConnectionAttempt;
import app.vpn.lib.connection.ServerHost;
import app.vpn.lib.connection.VpnState;
import app.vpn.lib.exceptions.VpnException;
import app.vpn.lib.logging.Logger;
import app.vpn.lib.session.AttemptProvider;
import app.vpn.lib.session.SessionInfo;
import app.vpn.lib.tracking.TrackableEvent;
import app.vpn.lib.tracking.Tracker;

import bolts.Task;
import bolts.TaskCompletionSource;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionTestService implements BusListener {

    /**
     * getHttpClient() is called again at the start of every attempt, so each attempt uses whatever
     * client the provider returns at that moment.
     */
    public final HttpClientProvider client;
    public final AttemptProvider worker;
    public final ScheduledExecutorService scheduler;
    /**
     * A non-null value means a test chain is active; null means none. It is only read or replaced
     * while holding this instance's monitor, both in onServiceEvent and in AttemptRunnable.run.
     */
    public ScheduledFuture<?> testFuture;

    public ConnectionTestService(Context context, HttpClientProvider client, EventBus eventBus, AttemptProvider worker, ScheduledExecutorService scheduler) {
        this.client = client;
        this.worker = worker;
        this.scheduler = scheduler;
        // Field initializers run before the constructor body whatever their textual position, so
        // serverUrls is already a list here. randomServerUrl needs at least one entry, because
        // Random.nextInt(0) throws IllegalArgumentException.
        serverUrls.add("https://file-examples-com.github.io/uploads/2017/02/file_example_JSON_1kb.json");
        eventBus.register(this);
    }

    @Override
    public void onServiceEvent(Object event) {
        if (event instanceof VpnStateEvent) {
            VpnStateEvent eventState = (VpnStateEvent) event;
            // A repeated CONNECTED while testFuture is set is skipped, so at most one test chain
            // runs at a time.
            if (eventState.getState() == VpnState.CONNECTED) {
                LOG.debug("Got connected state");
                synchronized (ConnectionTestService.this) {
                    if (testFuture == null) {
                        LOG.debug("Schedule test");
                        testFuture = scheduler.schedule(new AttemptRunnable(this, 1),
                                10, TimeUnit.SECONDS);
                    } else {
                        LOG.debug("Skip test");
                    }
                }
            } else if (eventState.getState() == VpnState.IDLE ||
                    eventState.getState() == VpnState.PAUSED) {
                LOG.debug("Got idle/paused state. cancel test");
                synchronized (ConnectionTestService.this) {
                    // cancel(true) can interrupt an attempt that is already running. Its latch
                    // wait then ends with a logged InterruptedException, and because testFuture is
                    // null by the time it takes the lock, it neither tracks nor reschedules.
                    if (testFuture != null) {
                        // Later attempts store their futures here too, so this also cancels a
                        // pending rescheduled attempt.
                        testFuture.cancel(true);
                        testFuture = null;
                    }
                }
            }
        }
    }

    /**
     * Every path shown completes the task through setResult: a failed attempt-id fetch, an HTTP
     * failure, and any HTTP response. startTime is taken before the attempt id is fetched, so
     * durations include that fetch.
     */
    public final Task<ConnectionTestResult> startAttempt(int attempt) {
        final TaskCompletionSource<ConnectionTestResult> executor = new TaskCompletionSource<>();
        OkHttpClient httpClient = client.getHttpClient();
        long startTime = System.currentTimeMillis();
        worker.fetchAttempt(new AttemptCallback(this, httpClient, startTime, attempt, executor));
        return executor.getTask();
    }

    /**
     * Each call creates a new Random and picks an index uniformly; with the single URL added in
     * the constructor, it always returns that URL.
     */
    public final String randomServerUrl() {
        return serverUrls.get(new Random().nextInt(serverUrls.size()));
    }

    public static final Logger LOG = Logger.create("ConnectionTestService");
    public final List<String> serverUrls = new ArrayList<>();

    /**
     * Carries one attempt's client, start time, number and completion source. success() starts the
     * HTTP probe, while failure() completes the task at once, with no session or server IP set.
     */
    private class AttemptCallback implements ResultCallback<ConnectionAttempt> {

        private final ConnectionTestService service;
        private final OkHttpClient httpClient;
        private final long startTime;
        private final int attemptNumber;
        private final TaskCompletionSource result;

        public AttemptCallback(ConnectionTestService service, OkHttpClient httpClient, long startTime, int attemptNumber, TaskCompletionSource result) {
            this.service = service;
            this.httpClient = httpClient;
            this.startTime = startTime;
            this.attemptNumber = attemptNumber;
            this.result = result;
        }

        @Override
        public void success(ConnectionAttempt getAttemptIdRequest) {
            // Request.Builder defaults to GET. enqueue returns immediately, and the result is set
            // later from OkHttp's callback thread.
            httpClient.newCall(new Request.Builder().url(pickServerUrl(service)).build()).enqueue(new AttemptResponseCallback(this, getAttemptIdRequest));
        }

        @Override
        public void failure(VpnException error) {
            LOG.error("Failed to get attempt id", error);
            long duration = System.currentTimeMillis() - startTime;
            ConnectionTestResult testResult = new ConnectionTestResult(false, duration, attemptNumber, startTime);
            // The error string comes from the exception's tracker name rather than its class,
            // unlike the HTTP failure path.
            testResult.setError(error.toTrackerName());
            result.setResult(testResult);
        }

        /**
         * Turns the probe outcome into a result that also carries the attempt's session and first
         * host IP.
         */
        private class AttemptResponseCallback implements Callback {

            private final AttemptCallback owner;
            private final ConnectionAttempt attempt;

            public AttemptResponseCallback(AttemptCallback attemptCallback, ConnectionAttempt getAttemptIdRequest) {
                owner = attemptCallback;
                attempt = getAttemptIdRequest;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LOG.error("Request failed", e);
                long duration = System.currentTimeMillis() - owner.startTime;
                ConnectionTestResult testResult =
                        new ConnectionTestResult(false, duration, owner.attemptNumber, owner.startTime);
                testResult.setSession(attempt.getSession());
                List<ServerHost> hostViewList = attempt.getHosts();
                // Only the first host's IP is recorded. An empty list leaves serverIp null, and
                // that key is then left out of the notes JSON.
                if (hostViewList.size() > 0) {
                    testResult.setServerIp(hostViewList.get(0).getIp());
                }

                String error;
                // These strings equal the classes' simple names, so the explicit checks only
                // matter for subclasses. For example, a subclass of SocketTimeoutException is
                // still reported as "SocketTimeoutException" and not under its own name.
                if (e instanceof UnknownHostException) {
                    error = "UnknownHostException";
                } else if (e instanceof SocketTimeoutException) {
                    error = "SocketTimeoutException";
                } else {
                    error = e.getClass().getSimpleName();
                }
                testResult.setError(error);
                owner.result.setResult(testResult);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LOG.debug("Request success");
                long duration = System.currentTimeMillis() - owner.startTime;
                ConnectionTestResult testResult =
                        new ConnectionTestResult(response.isSuccessful(), duration, owner.attemptNumber, owner.startTime);
                List<ServerHost> hostViewList = attempt.getHosts();
                if (hostViewList.size() > 0) {
                    testResult.setServerIp(hostViewList.get(0).getIp());
                }
                testResult.setSession(attempt.getSession());
                if (!response.isSuccessful()) {
                    testResult.setError("code:" + response.code());
                }
                // The body is never read. Closing the response releases the connection, and
                // success depends only on the status code.
                response.close();
                owner.result.setResult(testResult);
            }
        }

    }

    /**
     * One scheduled step of the test chain: run attempt N, track it, then schedule attempt N+1.
     */
    public static class AttemptRunnable implements Runnable {

        public final ConnectionTestService service;
        public final int attempt;

        public AttemptRunnable(ConnectionTestService service, int attempt) {
            this.service = service;
            this.attempt = attempt;
        }

        @Override
        public void run() {
            getLogger().debugf("Start test attempt: %d", attempt);
            final AtomicReference<ConnectionTestResult> trackableConnectionTestResult =
                    new AtomicReference<>();
            final CountDownLatch latch = new CountDownLatch(1);
            // In the code shown the task is only ever completed with setResult, so getResult()
            // returns the ConnectionTestResult.
            runAttempt(service, attempt).continueWith(task -> {
                trackableConnectionTestResult.set(task.getResult());
                latch.countDown();
                return null;
            });
            try {
                // The wait is capped at 2 minutes and its return value is ignored. On timeout the
                // reference is normally still null, so nothing is tracked, but the next attempt is
                // still scheduled.
                latch.await(2, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                getLogger().logException(e);
            }

            getLogger().debug("Finished test");
            // Taking the same monitor as onServiceEvent keeps a cancel and a reschedule from
            // interleaving. If testing was cancelled meanwhile, testFuture is null and the chain
            // stops here.
            synchronized (service) {
                if (service.testFuture != null) {
                    getLogger().debug("Running yet. Track event");
                    if (trackableConnectionTestResult.get() != null) {
                        Tracker.INSTANCE
                                .track(trackableConnectionTestResult.get());
                    }

                    int newAttempt = attempt + 1;
                    // The delay in minutes is min(2 × next attempt, 10): attempt 2 waits 4
                    // minutes, 3 waits 6, 4 waits 8, and from attempt 5 onward the wait is 10. The
                    // new future replaces testFuture, so a later cancel reaches it.
                    service.testFuture = getScheduler(service).schedule(new AttemptRunnable(service, newAttempt),
                            Math.min(newAttempt * 2, 10), TimeUnit.MINUTES);
                }
            }
        }
    }

    /**
     * Static accessors give the nested classes access to the service's members.
     */
    public static Task<ConnectionTestResult> runAttempt(ConnectionTestService service, int attempt) {
        return service.startAttempt(attempt);
    }

    public static ScheduledExecutorService getScheduler(ConnectionTestService service) {
        return service.scheduler;
    }

    public static String pickServerUrl(ConnectionTestService service) {
        return service.randomServerUrl();
    }

    public static Logger getLogger() {
        return LOG;
    }

    /**
     * Tracker event named "connection_test". Its fields are flattened by toBundle into an "error"
     * string and a JSON "notes" string.
     */
    public static class ConnectionTestResult extends TrackableEvent {

        public final boolean success;
        public final long duration;
        public final long attempt;
        /**
         * Every caller passes the attempt's startTime here. toBundle subtracts
         * session.getConnectedAt() from it.
         */
        public final long connectionTime;
        public String error;
        public String serverIp;
        public SessionInfo session;

        public ConnectionTestResult(boolean success, long duration, long attempt, long connectionTime) {
            super("connection_test");
            this.success = success;
            this.duration = duration;
            this.attempt = attempt;
            this.connectionTime = connectionTime;
        }

        @Override
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            // error stays null for a successful 2xx probe, so the bundle then holds a null
            // "error".
            bundle.putString("error", error);

            JSONObject notes = new JSONObject();
            try {
                notes.put("attempt", attempt);
                notes.put("success", success);
                notes.put("duration", duration);
                notes.put("server_ip", serverIp);
                // Without a session, which happens when fetching the attempt id failed, the notes
                // have no caid or connection timing fields.
                if (session != null) {
                    notes.put("caid", session.getCaid());
                    // Plain difference of the two values. For example, 1,000,060,000 −
                    // 1,000,000,000 gives 60,000.
                    notes.put("connection_time", connectionTime - session.getConnectedAt());
                    notes.put("connection_start_at", session.getConnectionStartAt());
                }
            } catch (JSONException e) {
                getLogger().logException(e);
            }
            // If a put threw, the keys added before it are still serialized.
            bundle.putString("notes", notes.toString());
            return bundle;
        }

        public void setSession(SessionInfo session) {
            this.session = session;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setServerIp(String serverIp) {
            this.serverIp = serverIp;
        }
    }
}

/*
 * Robolectric tests for AppState: the plan follows whether a product id is stored, logEvent writes
 * a log line, and Country.fromCode ignores case and returns null for unknown codes.
 */
package app.core;

import static org.junit.Assert.*;

import android.content.Context;
import app.core.AppState.Country;
import app.prefs.AppPrefs;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {
    /**
     * Runs before and after each test, so the cached prefs singleton and the static plan never
     * carry over between tests.
     */
    @Before @After public void reset() {
        AppPrefs.instance = null;
        AppState.plan = AppState.Plan.free;
    }

    @Test public void planFromPrefsAndLogEvent() {
        Context ctx = RuntimeEnvironment.getApplication();
        AppPrefs.getInstance(ctx).setProductId("x");
        AppState.refreshPlan(ctx);
        assertEquals(AppState.Plan.paid, AppState.plan);
        // An empty product id counts as no purchase, so the plan falls back to free.
        AppPrefs.getInstance(ctx).setProductId("");
        AppState.refreshPlan(ctx);
        assertEquals(AppState.Plan.free, AppState.plan);
        AppState.logEvent(ctx, "opened");
        // Expects a log entry under the analytics tag that begins with "event " followed by the
        // event name.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("event opened")));
    }

    @Test public void countryFromCodeAnyCase() {
        assertEquals(Country.GB, Country.fromCode("gb"));
        assertEquals(Country.TR, Country.fromCode("Tr"));
        assertEquals(Country.Nl, Country.fromCode("NL"));
        assertNull(Country.fromCode("ZZ"));
    }
}

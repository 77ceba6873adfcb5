/*
 * Robolectric tests that drive MainActivity and the screens it opens (DetailActivity,
 * SelectCountryActivity, Privacypolicy) through clicks, then check views, toasts, started intents
 * and shared state. The VPN SDK classes (q6, z6, Backend) post their callbacks to the main looper.
 * Each test therefore advances the looper with idle() or runOneTask() before asserting. State that
 * outlives one test is static: the q6 singleton and its listener lists, BillingClient's owned
 * purchases, the AppPrefs and InterstitialAds singletons, AppState.plan and
 * MainActivity.countryCode. reset() clears all of it before every test, and start() must run
 * before any helper that reads activity.
 */
package com.telsator.unblockvpn.proxy.vpn.browser.master.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.anchorfree.sdk.exceptions.PartnerApiException;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.telsator.unblockvpn.proxy.vpn.browser.master.Mainsdk;
import com.telsator.unblockvpn.proxy.vpn.browser.master.R;

import app.ads.AppOpenAdManager;
import app.ads.InterstitialAds;
import app.core.AppState;
import app.prefs.AppPrefs;
import app.vpn.core.q6;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Product id that billingDecidesPlanByOwnedProduct and
     * removeAdsFlowEndsUnpaidAndOwnedPurchaseMakesPaid expect to turn the plan to paid; an owned
     * purchase of any other id leaves the plan free.
     */
    private static final String SKU = "com.telsator.unblockvpn.proxy.vpn";

    /**
     * Replaced by every start(). Tests that start twice destroy the old controller first, so two
     * MainActivity instances never run at once.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void reset() {
        // Nulling instance makes the next q6.e() build a new q6 that is not initialised and whose
        // Backend is logged out, so each test logs in afresh.
        ReflectionHelpers.setStaticField(q6.class, "instance", null);
        ((List<?>) ReflectionHelpers.getStaticField(q6.class, "trafficListeners")).clear();
        ((List<?>) ReflectionHelpers.getStaticField(q6.class, "stateListeners")).clear();
        // Owned purchases persist across tests until cleared here, and a leftover one would make
        // the next test start on the paid plan.
        BillingClient.clearOwnedPurchases();
        AppPrefs.instance = null;
        InterstitialAds.instance = null;
        AppState.plan = AppState.Plan.free;
        // Cleared so that the country picked in countryChoiceMovesCheckSavesAndReconnects does not
        // carry into later tests.
        MainActivity.countryCode = "";
    }

    private void start() {
        // setup() runs create, start and resume. The 1500 ms idle then lets the posted login
        // callbacks complete, so every test that uses start() begins logged in.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(1500);
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward and runs every task due in that
        // span, including postDelayed ones; idle(0) runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void tap(int id) {
        // performClick calls the listener synchronously; the idle(0) after it drains whatever that
        // listener posted.
        activity.findViewById(id).performClick();
        idle(0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void connect() {
        tap(R.id.connect_btn);
        // One second covers z6's 500 ms connect delay plus the posted CONNECTED state and start
        // callbacks.
        idle(1000);
    }

    /** Draws frames for half a second, as a device does, so the drawer's slide can settle. */
    private boolean drawerOpen() {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; createBitmap throws on a zero width or
        // height, so this needs a laid-out window.
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            idle(16);
            // DrawerLayout advances its slide from computeScroll, which runs during draw. Idling
            // without drawing would leave the drawer mid-slide.
            decor.draw(frame);
        }
        return activity.drawerLayout.isDrawerOpen(Gravity.START);
    }

    private Intent nextStarted() {
        // Pops the oldest started intent not yet read, or null if none; each call consumes one, so
        // the order of calls must follow the order of starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startLogsInLoadsBannerAndReportsFreeUser() {
        start();
        assertTrue(Mainsdk.getSdk().b().a());
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_ad_icon).getVisibility());
        assertEquals(AppState.Plan.free, AppState.plan);
    }

    @Test
    public void connectShowsStateTimerSpeedsServerAndLoadsInterstitial() {
        start();
        activity.findViewById(R.id.connect_btn).performClick();
        // Runs exactly one posted task, so the Connecting state can be seen before z6's 500 ms
        // delay completes the connection.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("Connecting...", text(R.id.status_text_id));
        assertFalse(activity.connectButton.isEnabled());
        idle(3000);
        assertEquals("Connected", text(R.id.connection_state));
        assertTrue(activity.elapsedSeconds >= 3);
        // The timer text lags the counter by one second: with elapsedSeconds at 4 the label reads
        // 00:00:03.
        assertEquals(String.format("00:00:%02d", activity.elapsedSeconds - 1), text(R.id.time_txt_id));
        // z6.delta gives 0 when the traffic counters are negative or did not grow, so the speed
        // labels stay at zero here.
        assertEquals("0 kb/s", text(R.id.download_speed_packet));
        assertEquals(R.drawable.orange_vpn_icon, shadowOf(activity.connectButton.getDrawable()).getCreatedFromResId());
        assertTrue(activity.flagResId != 0);
        assertFalse(text(R.id.country_server).isEmpty());
        assertTrue(activity.prefs.isVpnConnected());
        assertNotNull(InterstitialAds.getInstance().ad);
    }

    @Test
    public void connectBeforeLoginAsksToLogIn() {
        // Built without start()'s idle, so Backend.f's posted login callback has not run yet when
        // connect is tapped.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        tap(R.id.connect_btn);
        assertEquals("Login please", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopDialogClosesOrOpensReportAndResetsScreen() {
        start();
        connect();
        idle(2000);
        // Tapping connect while connected opens a confirmation dialog instead of disconnecting at
        // once.
        tap(R.id.connect_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel_close_connection_id).performClick();
        assertFalse(dialog.isShowing());
        // The cancel click dismissed the first dialog, so a second tap opens a new one, which
        // getLatestDialog returns.
        tap(R.id.connect_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_close_connection_id).performClick();
        idle(0);
        Intent report = nextStarted();
        assertEquals(DetailActivity.class.getName(), report.getComponent().getClassName());
        // k6.b always returns the loopback address, so that is the serverIp passed to the report.
        assertEquals(java.net.InetAddress.getLoopbackAddress().getHostAddress(), report.getStringExtra("serverIp"));
        // The session lasted at least the two idled seconds after connecting, so secondVal is at
        // least 2.
        assertTrue(report.getLongExtra("secondVal", 0) >= 2);
        assertEquals(activity.flagResId, report.getIntExtra("flag", -1));
        assertEquals("0 kb/s", report.getStringExtra("downloadBytes"));
        assertFalse(report.getStringExtra("countryAbbr").isEmpty());
        assertEquals("Tap To Connect", text(R.id.status_text_id));
        assertEquals("Disconnected", text(R.id.connection_state));
        assertFalse(activity.prefs.isVpnConnected());
    }

    @Test
    public void reportShowsExtrasAndNativeAdOnFreePlan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("serverIp", "host").putExtra("secondVal", 3725L).putExtra("flag", R.drawable.de)
                .putExtra("downloadBytes", "5 kb/s").putExtra("uploadBytes", "1 kb/s").putExtra("countryAbbr", "Germany");
        DetailActivity report = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        idle(0);
        assertEquals("host", ((TextView) report.findViewById(R.id.detail_server_ip)).getText().toString());
        // 3725 seconds is 1 h, 2 min and 5 s (3600 + 120 + 5), shown as 01:02:05.
        assertEquals("01:02:05", ((TextView) report.findViewById(R.id.detail_duration)).getText().toString());
        assertEquals("5 kb/s", ((TextView) report.findViewById(R.id.detail_download)).getText().toString());
        assertEquals("1 kb/s", ((TextView) report.findViewById(R.id.detail_upload)).getText().toString());
        assertEquals("Germany", ((TextView) report.findViewById(R.id.detail_country)).getText().toString());
        ImageView flag = report.findViewById(R.id.detail_flag);
        assertEquals(R.drawable.de, shadowOf(flag.getDrawable()).getCreatedFromResId());
        ViewGroup ad = report.findViewById(R.id.native_ad_container);
        assertTrue(ad.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void countryChoiceMovesCheckSavesAndReconnects() {
        start();
        // The saved position is set before the list opens, so row 2 must come up checked.
        AppPrefs.getInstance(activity).setCheckBoxPosition(2);
        tap(R.id.optimal_server_btn);
        Intent intent = nextStarted();
        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class, intent).setup().get();
        idle(0);
        RecyclerView rows = select.findViewById(R.id.country_list);
        // 28 rows is the Auto Select row plus the 27 codes in Backend.COUNTRIES.
        assertEquals(28, rows.getAdapter().getItemCount());
        assertEquals("Auto Select", ((TextView) rows.getChildAt(0).findViewById(R.id.country_txt_id)).getText().toString());
        assertTrue(((CheckBox) rows.getChildAt(2).findViewById(R.id.checkbox_id)).isChecked());
        // Row 3 is the third country after Auto Select: COUNTRIES[2], BR. It is saved as Brazil at
        // position 3, and reconnecting later gives countryCode BR and the br flag.
        rows.getChildAt(3).findViewById(R.id.tvClick).performClick();
        idle(0);
        assertTrue(((CheckBox) rows.getChildAt(3).findViewById(R.id.checkbox_id)).isChecked());
        assertFalse(((CheckBox) rows.getChildAt(2).findViewById(R.id.checkbox_id)).isChecked());
        assertEquals(3, AppPrefs.getInstance(activity).getCheckBoxPosition());
        assertEquals("Brazil", AppPrefs.getInstance(activity).getCountryName());
        // The Counter preference is 1 after this single country choice.
        assertEquals(1, AppPrefs.getInstance(activity).getInt("Counter"));
        assertTrue(select.isFinishing());
        // Once SelectCountryActivity finishes, MainActivity reconnects; a second covers the
        // disconnect plus z6's 500 ms connect delay.
        idle(1000);
        assertEquals("BR", MainActivity.countryCode);
        assertEquals("Connected", text(R.id.connection_state));
        assertEquals(R.drawable.br, activity.flagResId);
        assertEquals("Brazil", text(R.id.country_server));
    }

    @Test
    public void boostReconnectsAndIsRefusedInTransition() {
        start();
        connect();
        View boost = activity.findViewById(R.id.boost_btn_layout_id);
        boost.performClick();
        assertTrue(activity.boosting);
        assertEquals("Boosting...", text(R.id.status_text_id));
        // Clicking again while boosting only shows a toast; the boost keeps running.
        boost.performClick();
        assertEquals("Something is in Process", ShadowToast.getTextOfLatestToast());
        idle(3000);
        assertFalse(activity.boosting);
        assertEquals("Connected", text(R.id.connection_state));
    }

    @Test
    public void drawerAndBackAndExitPanel() {
        start();
        View exit = activity.findViewById(R.id.exit_layout_id);
        tap(R.id.drawer_icon_id);
        assertTrue(drawerOpen());
        tap(R.id.btn_back);
        assertFalse(drawerOpen());
        tap(R.id.drawer_icon_id);
        assertTrue(drawerOpen());
        // The first back press closes the open drawer and leaves the exit panel hidden; only the
        // second press shows the panel.
        activity.onBackPressed();
        assertFalse(drawerOpen());
        assertEquals(View.GONE, exit.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, exit.getVisibility());
        // Clicking the panel itself hides it.
        tap(R.id.exit_layout_id);
        assertEquals(View.GONE, exit.getVisibility());
        // performClick calls the listener even on a GONE view, so the yes button still works after
        // the panel is hidden.
        tap(R.id.exit_btn_yes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensStoreShareAboutAndPrivacyPolicy() {
        ComponentName outside = new ComponentName("outside", "outside.App");
        // Robolectric's package manager resolves no outside activities by default. This one
        // handles https VIEW and text/plain SEND intents, so the store, share and link intents
        // from the menu can resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(outside);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        IntentFilter send = IntentFilter.create(Intent.ACTION_SEND, "text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(outside, view);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(outside, send);
        start();
        tap(R.id.menu_rate_us);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), nextStarted().getDataString());
        tap(R.id.menu_share_us);
        // Sharing goes through a chooser rather than straight to one app.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        tap(R.id.menu_about_us);
        // About opens a developer page on the store, so only that part of the URL is checked.
        assertTrue(nextStarted().getDataString().contains("/developer?id="));
        tap(R.id.menu_privacy_policy);
        Privacypolicy policy = Robolectric.buildActivity(Privacypolicy.class, nextStarted()).setup().get();
        assertEquals(policy.getString(R.string.privacy_policy_text),
                ((TextView) policy.findViewById(R.id.privacy_text)).getText().toString());
    }

    @Test
    public void removeAdsFlowEndsUnpaidAndOwnedPurchaseMakesPaid() {
        start();
        // Product details arrive during start(), before the remove-ads icon is tapped.
        assertNotNull(activity.skuDetails);
        // No purchase completes in this flow, so the plan stays free.
        tap(R.id.remove_ad_icon);
        assertEquals(AppState.Plan.free, AppState.plan);
        controller.pause().stop().destroy();
        // Added before the next start(), so the plan check on launch sees it as owned.
        BillingClient.addOwnedPurchase(new Purchase(SKU, "token", false));
        start();
        assertEquals(AppState.Plan.paid, AppState.plan);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.remove_ad_icon).getVisibility());
        controller.pause().stop().destroy();
        // A third launch checks that the paid plan keeps hiding ads: no banner, and no
        // interstitial loaded after connecting.
        start();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.banner_container).getVisibility());
        connect();
        assertNull(InterstitialAds.getInstance().ad);
    }

    @Test
    public void billingDecidesPlanByOwnedProduct() {
        // Owning a different product is not enough; only SKU turns the plan to paid.
        BillingClient.addOwnedPurchase(new Purchase("other.product", "t1", true));
        start();
        assertEquals(AppState.Plan.free, AppState.plan);
        controller.pause().stop().destroy();
        BillingClient.addOwnedPurchase(new Purchase(SKU, "t2", true));
        start();
        assertEquals(AppState.Plan.paid, AppState.plan);
        // The product id saved for a paid plan is the fixed value appPurchased, not SKU.
        assertEquals("appPurchased", AppPrefs.getInstance(activity).getProductId());
    }

    @Test
    public void periodicStatusRefreshReportsBackendError() {
        start();
        connect();
        // The fresh q6 that q6.e() now builds has a Backend that never logged in, so its
        // remaining-traffic query h posts NOT_AUTHORIZED.
        ReflectionHelpers.setStaticField(q6.class, "instance", null);
        // Ten seconds is enough for at least one periodic status refresh to reach that error and
        // toast it.
        idle(10000);
        assertEquals("User unauthorized", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showErrorMapsEachKind() {
        start();
        Object[][] cases = {
                {new e.a.l.p.i_2("x"), "Check internet connection"},
                {new e.a.l.p.r("x"), "User revoked vpn permissions"},
                {new e.a.l.p.p("x"), "User canceled to grant vpn permissions"},
                {new e.a.l.v.j("x", 181), "Connection with vpn server was lost"},
                {new e.a.l.v.j("x", 191), "Client traffic exceeded"},
                {new e.a.l.v.j("x", 5), "Error in VPN transport"},
                {new PartnerApiException("NOT_AUTHORIZED"), "User unauthorized"},
                {new PartnerApiException("TRAFFIC_EXCEED"), "Server unavailable"},
                {new PartnerApiException("OTHER"), "Other error. Check PartnerApiException constants"},
                {new IllegalStateException(), "Error in VPN Service"},
        };
        for (Object[] c : cases) {
            activity.showError((Throwable) c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // e.a.l.p.o shows no toast. It is also the error type z6 posts for a cancelled start and
        // q6.i posts when not connected.
        int shown = ShadowToast.shownToastCount();
        activity.showError(new e.a.l.p.o("plain"));
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void timerFormatsAndCountsOnlyWhileRunning() {
        start();
        // 3725 seconds is 01:02:05; setting timerRunning before startTimer makes the updates keep
        // going.
        activity.elapsedSeconds = 3725;
        activity.timerRunning = true;
        activity.startTimer();
        idle(0);
        assertEquals("01:02:05", text(R.id.time_txt_id));
        idle(1000);
        assertEquals("01:02:06", text(R.id.time_txt_id));
        // Clearing the flag does not remove the update already posted; it runs once more, shows
        // 01:02:07 and posts no further update, so the text stops there.
        activity.timerRunning = false;
        idle(2000);
        assertEquals("01:02:07", text(R.id.time_txt_id));
        MainActivity.setTimerRunning(activity, true);
        MainActivity.restartTimer(activity); // a reconnect while the old update is still posted
        idle(1000);
        // The exact count one second after the restart checks that only one update chain runs; two
        // chains would add two seconds per second.
        assertEquals(3729, activity.elapsedSeconds);
    }

    @Test
    public void pauseResumeKeepsElapsedTime() {
        start();
        connect();
        idle(4000);
        controller.pause();
        AppPrefs prefs = activity.prefs;
        // Moving the saved start time back 30 s while paused makes resume recompute elapsed time
        // from that start: about 4 connected seconds plus 30 gives at least 34.
        prefs.setConnectionStartTime(prefs.getConnectionStartTime() - 30000);
        controller.resume();
        assertTrue(activity.elapsedSeconds >= 34);
        assertTrue(activity.timerRunning);
    }

    private boolean appOpenAdShownOnResume() {
        activity.onResume();
        boolean shown = false;
        // Tasks run one at a time because the ad may show and close within a single idle. Polling
        // isShowingAd after each task catches it; 50 tasks caps the loop.
        for (int i = 0; i < 50 && !shown && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            shown = AppOpenAdManager.isShowingAd;
        }
        idle(0);
        return shown;
    }

    @Test
    public void appOpenAdShowsOnResumeWithinFourHours() {
        start();
        AppOpenAdManager ads = ((Mainsdk) activity.getApplication()).appOpenAdManager;
        Object loaded = ads.appOpenAd;
        assertNotNull(loaded);
        controller.pause();
        assertTrue(appOpenAdShownOnResume());
        assertFalse(AppOpenAdManager.isShowingAd);
        // After the ad is shown, a new one is loaded in its place.
        assertNotSame(loaded, ads.appOpenAd);
        // Five hours (18,000,000 ms) is past the four-hour limit, so the loaded ad counts as stale
        // and is not shown.
        ads.loadTime -= 5 * 3600000L;
        assertFalse(appOpenAdShownOnResume());
    }

    @Test
    public void interstitialCounterShowsOnIntervalAndRotatesAdIds() {
        start();
        InterstitialAds ads = InterstitialAds.getInstance();
        AppPrefs prefs = AppPrefs.getInstance(activity);
        int[] closed = {0};
        InterstitialAds.AdCloseListener count = () -> closed[0]++;
        // Counter key k starts at 1, with an interval of 3 for the calls below.
        prefs.putInt("k", 1);
        ads.showWithCounter(activity, count, "k", 3);
        ads.showWithCounter(activity, count, "k", 3);
        ads.showWithCounter(activity, count, "k", 3);
        // The first three calls raise the counter only to 3 and call the close listener at once,
        // without an ad.
        assertEquals(3, prefs.getInt("k"));
        assertEquals(3, closed[0]);
        idle(0);
        assertEquals(activity.getString(R.string.interstital_id1), ReflectionHelpers.getField(ads.ad, "adUnitId"));
        // This call reaches the interval: the counter resets to 1 and the ad shows. The listener
        // runs only when the ad closes after the looper idles, which is why closed stays at 3
        // until then.
        ads.showWithCounter(activity, count, "k", 3);
        assertEquals(1, prefs.getInt("k"));
        assertEquals(3, closed[0]);
        idle(0);
        assertEquals(4, closed[0]);
        // Each reload after a shown ad switches to the other ad unit id, and loadAd switches back
        // to the first.
        assertEquals(activity.getString(R.string.interstital_id2), ReflectionHelpers.getField(ads.ad, "adUnitId"));
        ads.loadAd(activity);
        idle(0);
        assertEquals(activity.getString(R.string.interstital_id1), ReflectionHelpers.getField(ads.ad, "adUnitId"));
    }
}

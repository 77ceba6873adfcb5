/*
 * Runs the main VPN screen. onCreate wires the layout's buttons, drawer and exit panel. Sessions
 * are started and stopped through the Mainsdk singleton, and each r2 value it reports is mirrored
 * into text, icons, flag and speed fields. While connected, two loops run: a 10-second
 * refreshRunnable on mainHandler and a one-second timer on timerHandler. startUpdates and
 * startTimer begin them, and stopUpdates and removeCallbacks end them. The connect time survives
 * pause, resume and recreation because a backdated start time is saved in prefs. Boosting is a
 * disconnect followed by a timed reconnect, and the shared boosting flag keeps the connected
 * layout and timer count alive between the two.
 */
package com.telsator.unblockvpn.proxy.vpn.browser.master.functions;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.anchorfree.sdk.SessionConfig;
import com.anchorfree.sdk.exceptions.PartnerApiException;
import com.android.billingclient.api.SkuDetails;
import com.telsator.unblockvpn.proxy.vpn.browser.master.Mainsdk;
import com.telsator.unblockvpn.proxy.vpn.browser.master.R;

import app.billing.BillingManager;
import app.ads.BannerAdLoader;
import app.ads.InterstitialAds;
import app.core.AppState;
import app.core.BaseActivity;
import app.ui.country.CountryItem;
import app.ui.country.CountryListCache;

import e.a.f.c.i.e_2;
import app.vpn.core.k6;
import app.vpn.core.q6;
import app.vpn.core.z6;
import e.a.l.m.b;
import e.a.l.m.c_2;
import e.a.l.m.f_2;
import e.a.l.m.i_2;
import e.a.l.n.a;
import e.a.l.p.o;
import e.a.l.p.p;
import e.a.l.p.r;
import e.a.l.v.j;
import e.a.l.y.r2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The overridden K, X0 and W0 methods each refresh the UI, and X0 also shows an error toast. The
 * BillingManager.PurchaseListener methods store the loaded SKU and show or hide the remove-ads
 * icon.
 */
public class MainActivity extends BaseActivity implements f_2, i_2, BillingManager.PurchaseListener {

    public TextView connectionStateText;
    public TextView optimalServerButton;
    public ImageView connectButton;
    public LinearLayout boostButtonLayout;
    public TextView uploadSpeedText;
    public TextView downloadSpeedText;
    public LinearLayout exitLayout;
    public Button exitYesButton;
    public ImageView boostImage;
    public BillingManager billingHelper;
    /**
     * Set by fetchCountryFlag from the credentials it gets while the status is CONNECTED, and
     * handed to DetailActivity when the user confirms a stop.
     */
    public String serverIp;
    public DrawerLayout drawerLayout;
    /**
     * Inflated once and reused by every showStopDialog call, so it must be detached from its
     * previous dialog before each reuse.
     */
    public View stopDialogView;
    public AlertDialog stopDialog;
    public Animation congoAnimation;
    public Animation bounceAnimation;
    public Animation upAnimation;
    /**
     * Never started as a thread; it is only posted to timerHandler as a Runnable, so updateTimer
     * runs on the looper that timerHandler was created on.
     */
    public Thread timerThread;
    public Handler timerHandler;
    public TextView timeText;
    public TextView statusText;
    public RelativeLayout centralLayout;
    public TextView countryServerText;
    public ImageView flagImageView;
    public RelativeLayout downloadUploadLayout;
    public RelativeLayout boostFlagLayout;
    public LinearLayout countryNameLayout;
    public SkuDetails skuDetails;

    /**
     * When false, updateTimer still redraws and reschedules itself but stops adding to
     * elapsedSeconds.
     */
    public boolean timerRunning;

    /**
     * Static, so it is shared by every instance and outlives the activity. It stays empty until a
     * "stop_vpn" broadcast sets it. connectVpn passes it to the session builder, and
     * fetchCountryFlag falls back to it when it cannot read the server's code.
     */
    public static String countryCode = "";

    /**
     * These static helpers let anonymous callbacks and outside code reach instance members; each
     * setter returns the value it just stored.
     */
    public static void triggerConnect(MainActivity mainActivity) {
        mainActivity.connectVpn();
    }

    public static Handler getMainHandler(MainActivity mainActivity) {
        return mainActivity.mainHandler;
    }

    public static long setElapsedSeconds(MainActivity mainActivity, long seconds) {
        mainActivity.elapsedSeconds = seconds;
        return seconds;
    }

    public static void restartTimer(MainActivity mainActivity) {
        mainActivity.startTimer();
    }

    public static boolean setTimerRunning(MainActivity mainActivity, boolean running) {
        mainActivity.timerRunning = running;
        return running;
    }

    public static void triggerFetchStatus(MainActivity mainActivity) {
        mainActivity.fetchStatus();
    }

    public BroadcastReceiver stopReceiver;

    /**
     * Bound to the main looper, so refreshRunnable always runs on the UI thread, whichever thread
     * posted it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int flagResId = 0;
    /**
     * Set by onBoostClick and cleared only in connectVpn's success callback. While it is true,
     * disconnectVpn keeps elapsedSeconds and the connected layout, showConnectingState shows
     * "Boosting...", and refreshUi leaves the status text alone during CONNECTING_VPN.
     */
    public boolean boosting = false;

    /**
     * Reposts itself every 10000 ms, so after one post it keeps running until stopUpdates removes
     * it. Each pass refreshes the UI and triggers fetchStatus.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshUi();
            triggerFetchStatus(MainActivity.this);
            getMainHandler(MainActivity.this).postDelayed(this, 10000);
        }
    };
    /**
     * Seconds shown by the timer. For example, 3725 is drawn as 01:02:05.
     */
    public long elapsedSeconds = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any of the findViewById lookups below, or they
        // return null.
        setContentView(R.layout.updated_main_activity);
        connectionStateText = findViewById(R.id.connection_state);
        optimalServerButton = findViewById(R.id.optimal_server_btn);
        optimalServerButton.setOnClickListener(this::onSelectCountryClick);
        connectButton = findViewById(R.id.connect_btn);
        connectButton.setOnClickListener(this::onConnectClick);
        // Registered at creation so a reconnect request sent from another screen reaches this
        // activity for its whole life; onDestroy unregisters it.
        registerStopReceiver();
        // Passing this as the listener routes onSkuDetailsLoaded, onPaidUser and onFreeUser back
        // to this activity.
        billingHelper = new BillingManager(this, this);
        congoAnimation = AnimationUtils.loadAnimation(this, R.anim.congo_anim);
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce_animation);
        upAnimation = AnimationUtils.loadAnimation(this, R.anim.up_animation_2);
        boostButtonLayout = findViewById(R.id.boost_btn_layout_id);
        downloadSpeedText = findViewById(R.id.download_speed_packet);
        uploadSpeedText = findViewById(R.id.upload_speed_packet);
        exitLayout = findViewById(R.id.exit_layout_id);
        exitYesButton = findViewById(R.id.exit_btn_yes);
        boostImage = findViewById(R.id.boost_img);
        centralLayout = findViewById(R.id.centeral_layout_id);
        countryServerText = findViewById(R.id.country_server);
        timeText = findViewById(R.id.time_txt_id);
        flagImageView = findViewById(R.id.img_one);
        boostFlagLayout = findViewById(R.id.boost_flag_combine_layout_id);
        downloadUploadLayout = findViewById(R.id.download_upload_combine_layout_id);
        countryNameLayout = findViewById(R.id.country_name_layout_id);
        statusText = findViewById(R.id.status_text_id);

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout,
                R.string.draw_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        // Only the free plan loads a banner. Other plans hide the container with INVISIBLE, which
        // keeps its space in the layout.
        if (AppState.plan == AppState.Plan.free) {
            new BannerAdLoader(this).loadBannerAd(bannerContainer, getString(R.string.banner_ad_1));
        } else {
            bannerContainer.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.drawer_icon_id).setOnClickListener(this::toggleDrawer);
        findViewById(R.id.btn_back).setOnClickListener(this::closeDrawer);
        findViewById(R.id.remove_ad_icon).setOnClickListener(this::purchaseRemoveAds);
        boostButtonLayout.setOnClickListener(this::onBoostClick);
        exitYesButton.setOnClickListener(this::onExitClick);
        exitLayout.setOnClickListener(this::hideExitLayout);
        setupMenuListeners();
        // Replacing the list on each onCreate stops a recreated activity from appending the same
        // entries a second time.
        CountryListCache.cachedItems = new ArrayList<>();
        CountryListCache.cachedItems.add(new CountryItem("AR", "Argentina"));
        CountryListCache.cachedItems.add(new CountryItem("AU", "Australia"));
        CountryListCache.cachedItems.add(new CountryItem("BR", "Brazil"));
        CountryListCache.cachedItems.add(new CountryItem("CA", "Canada"));
        CountryListCache.cachedItems.add(new CountryItem("CH", "Switzerland"));
        CountryListCache.cachedItems.add(new CountryItem("CZ", "Czech"));
        CountryListCache.cachedItems.add(new CountryItem("DE", "Germany"));
        CountryListCache.cachedItems.add(new CountryItem("DK", "Denmark"));
        CountryListCache.cachedItems.add(new CountryItem("ES", "Spain"));
        CountryListCache.cachedItems.add(new CountryItem("FR", "France"));
        CountryListCache.cachedItems.add(new CountryItem("GB", "UK"));
        CountryListCache.cachedItems.add(new CountryItem("HK", "Hong kong"));
        CountryListCache.cachedItems.add(new CountryItem("ID", "Indonesia"));
        CountryListCache.cachedItems.add(new CountryItem("GB", "United Kingdom"));
        CountryListCache.cachedItems.add(new CountryItem("IE", "Ireland"));
        CountryListCache.cachedItems.add(new CountryItem("IN", "India"));
        CountryListCache.cachedItems.add(new CountryItem("IT", "Itly"));
        CountryListCache.cachedItems.add(new CountryItem("JP", "Japan"));
        CountryListCache.cachedItems.add(new CountryItem("MX", "Mexico"));
        CountryListCache.cachedItems.add(new CountryItem("Nl", "Netherlands"));
        CountryListCache.cachedItems.add(new CountryItem("NO", "Norway"));
        CountryListCache.cachedItems.add(new CountryItem("RO", "Romania"));
        CountryListCache.cachedItems.add(new CountryItem("RU", "Russia"));
        CountryListCache.cachedItems.add(new CountryItem("SE", "Sweden"));
        CountryListCache.cachedItems.add(new CountryItem("SG", "Singapore"));
        CountryListCache.cachedItems.add(new CountryItem("TR", "Turkey"));
        CountryListCache.cachedItems.add(new CountryItem("UA", "Ukraine"));
        CountryListCache.cachedItems.add(new CountryItem("US", "United States"));
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Only when Mainsdk.getSdk().b().a() is false does this configure the SDK and then post
        // fetchSdkProfile one second later instead of calling it inline. connectVpn checks the
        // same call and toasts "Login please" when it is false.
        if (!Mainsdk.getSdk().b().a()) {
            configureSdk("https://backend.northghost.com", "YOUR_CARRIER_ID");
            new Handler().postDelayed(this::fetchSdkProfile, 1000);
        }
    }

    /**
     * Opens the start drawer when it is closed and closes it when it is open.
     */
    private void toggleDrawer(View view) {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    private void closeDrawer(View view) {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Does nothing until billing reports ready and onSkuDetailsLoaded has stored a SKU; taps
     * before that are silently dropped.
     */
    private void purchaseRemoveAds(View view) {
        if (billingHelper != null && billingHelper.isReady()) {
            if (skuDetails != null) {
                billingHelper.launchPurchaseFlow(skuDetails);
            }
        }
    }

    /**
     * Boost is only allowed when the state text exactly matches the connected or disconnected
     * string; during connecting or paused states it only toasts. The disconnect is issued at once,
     * the animation starts at 100 ms, and onBoostFinished reconnects at 1000 ms. The reconnect is
     * timed and does not wait for the disconnect callback.
     */
    private void onBoostClick(View view) {
        AppState.logEvent(MainActivity.this, "Boost_Click");
        if (connectionStateText.getText().toString().equals(getString(R.string.disconnected))
                || connectionStateText.getText().toString().equals(getString(R.string.connected))) {
            boosting = true;
            boostImage.setRotation(-45);
            new Handler().postDelayed(this::startBoostAnimation, 100);
            disconnectVpn();
            new Handler().postDelayed(this::onBoostFinished, 1000);
        } else {
            showToast("Something is in Process");
        }
    }

    private void onExitClick(View view) {
        finish();
    }

    /**
     * Converts the count to h:m:s. For example, 3725 gives 3725/3600 = 1, (3725%3600)/60 = 2 and
     * 3725%60 = 5, so 01:02:05. The count is bumped only after drawing, so the first tick shows
     * the starting value. The method reposts itself every second until removeCallbacks stops it.
     */
    private void updateTimer() {
        long hours = elapsedSeconds / 3600;
        long minutes = (elapsedSeconds % 3600) / 60;
        long seconds = elapsedSeconds % 60;
        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        timeText.setText(time);
        if (timerRunning) {
            elapsedSeconds++;
        }
        timerHandler.postDelayed(timerThread, 1000);
    }

    /**
     * Posted 4 s after the boost's upAnimation starts, to put the bounce animation back on the
     * connect button.
     */
    private void resetConnectAnimation() {
        connectButton.clearAnimation();
        connectButton.setAnimation(bounceAnimation);
    }

    private void dismissStopDialog(View view) {
        stopDialog.dismiss();
    }

    /**
     * The speed and country texts are read before disconnectVpn, whose success callback resets
     * them to "00 kb/s" and an empty string. DetailActivity receives them under these extra keys.
     */
    private void onStopConfirm(View view) {
        Intent intent = new Intent(MainActivity.this, DetailActivity.class);
        intent.putExtra("serverIp", serverIp);
        intent.putExtra("secondVal", elapsedSeconds);
        intent.putExtra("flag", flagResId);
        String download = downloadSpeedText.getText().toString();
        String upload = uploadSpeedText.getText().toString();
        intent.putExtra("downloadBytes", download);
        intent.putExtra("uploadBytes", upload);
        intent.putExtra("countryAbbr", countryServerText.getText().toString());
        startActivity(intent);
        disconnectVpn();
        statusText.setText("Tap To Connect");
        stopDialog.dismiss();
    }

    private void onRateClick(View view) {
        rateApp();
    }

    private void onShareClick(View view) {
        shareApp();
    }

    private void onPrivacyClick(View view) {
        startActivity(new Intent(MainActivity.this, Privacypolicy.class));
    }

    private void onAboutClick(View view) {
        openDeveloperPage();
    }

    /**
     * Starts nothing if no installed app can handle the link, and any exception from the launch is
     * swallowed.
     */
    public void openDeveloperPage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
            intent.setData(Uri.parse(url));

            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    private void startBoostAnimation() {
        boostImage.startAnimation(congoAnimation);
    }

    /**
     * Runs 1 s after the boost tap. It hides the central layout and straightens the boost image,
     * then reconnects. Because boosting is still true, connectVpn's success callback shows the
     * central layout again with the normal boost icon.
     */
    private void onBoostFinished() {
        centralLayout.setVisibility(View.GONE);
        connectButton.setImageResource(R.drawable.boost_img_straight);
        boostImage.setImageResource(R.drawable.boost_after_click);
        boostImage.setRotation(0);
        connectVpn();
    }

    private void onSelectCountryClick(View view) {
        AppState.logEvent(MainActivity.this, "Select_Country");
        startActivity(new Intent(MainActivity.this, SelectCountryActivity.class));
    }

    private void hideExitLayout(View view) {
        exitLayout.setVisibility(View.GONE);
    }

    /**
     * Chooses between stop and connect from the live status. Because checkConnected turns a failed
     * lookup into false, a tap during a lookup failure starts a connect.
     */
    private void onConnectClick(View view) {
        checkConnected(new b<Boolean>() {
            @Override
            public void a(o e) {
            }

            @Override
            public void b(Boolean connected) {
                if (connected) {
                    AppState.logEvent(MainActivity.this, "Disconnect_click");
                    showStopDialog();
                } else {
                    AppState.logEvent(MainActivity.this, "Connect__click");
                    triggerConnect(MainActivity.this);
                }
            }
        });
    }

    /**
     * If still connected, stores a start time backdated by elapsedSeconds so the next onResume can
     * rebuild the count. For example, 90 s elapsed at time T stores T − 90000 ms.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.endConnection();
            billingHelper = null;
        }
        if (prefs.isVpnConnected()) {
            prefs.setConnectionStartTime(System.currentTimeMillis() - elapsedSeconds * 1000);
            if (timerHandler != null && timerThread != null) {
                timerHandler.removeCallbacks(timerThread);
            }
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
    }

    /**
     * Saves the backdated start time in the same way as onDestroy, stops the timer tick and the
     * refresh loop, and then calls q6.m and q6.l with this. These pair with the q6.a and q6.b
     * calls in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (prefs.isVpnConnected()) {
            prefs.setConnectionStartTime(System.currentTimeMillis() - elapsedSeconds * 1000);
            if (timerHandler != null && timerThread != null) {
                timerHandler.removeCallbacks(timerThread);
            }
        }
        stopUpdates();
        q6.m(this);
        q6.l(this);
    }

    /**
     * Rebuilds the count from the saved start. For example, a start stored 125000 ms ago gives 125
     * s, and the timer resumes from there. The layout is then chosen from checkConnected. When not
     * connected, the status text reappears only after a one-second delay.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (prefs.isVpnConnected()) {
            elapsedSeconds = (System.currentTimeMillis() - prefs.getConnectionStartTime()) / 1000;
            timerRunning = true;
            startTimer();
        }
        q6.a(this);
        q6.b(this);
        checkConnected(new b<Boolean>() {
            @Override
            public void a(o e) {
            }

            @Override
            public void b(Boolean connected) {
                if (connected) {
                    startUpdates();
                    boostFlagLayout.setVisibility(View.VISIBLE);
                    downloadUploadLayout.setVisibility(View.VISIBLE);
                    countryNameLayout.setVisibility(View.VISIBLE);
                    connectButton.setImageResource(R.drawable.orange_vpn_icon);
                    statusText.setVisibility(View.GONE);

                } else {
                    connectButton.setImageResource(R.drawable.green_vpn_icon);
                    new Handler().postDelayed(() -> statusText.setVisibility(View.VISIBLE), 1000);
                }
            }
        });
    }

    /**
     * The first back press closes an open drawer. Otherwise it shows the exit panel, whose yes
     * button finishes the activity and whose background tap hides it again.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            exitLayout.setVisibility(View.VISIBLE);
        }
    }

    public void configureSdk(String baseUrl, String carrierId) {
        ((Mainsdk) getApplication()).initSdk(baseUrl, carrierId);
    }

    /**
     * Both outcomes refresh the UI. A failure also shows a generic toast followed by the specific
     * message from showError.
     */
    public final void fetchSdkProfile() {
        e.a.f.c.d.a authMethod = e.a.f.c.d.a.a();
        Mainsdk.getSdk().b().f(authMethod, new b<e.a.f.c.i.f_2>() {
            @Override
            public void a(o e) {
                showToast("Some thing went wrong");
                refreshUi();
                showError(e);
            }

            @Override
            public void b(e.a.f.c.i.f_2 user) {
                refreshUi();
            }
        });
    }

    /**
     * The three transport names are passed as a list, and "hydra" is also given to the builder's u
     * call. The session tag "m_ui" given to t is the same tag disconnectVpn passes to b. The
     * static countryCode and the two wildcard host patterns are also put into the config.
     */
    public final void connectVpn() {
        if (Mainsdk.getSdk().b().a()) {
            List<String> transports = new ArrayList<>();
            transports.add("hydra");
            transports.add("openvpn_tcp");
            transports.add("openvpn_udp");
            showConnectingState();
            List<String> split_tunneling_bypass_list = new LinkedList<>();
            split_tunneling_bypass_list.add("*facebook.com");
            split_tunneling_bypass_list.add("*wtfismyip.com");
            z6 vpn = Mainsdk.getSdk().a();
            SessionConfig.b builder = new SessionConfig.b();
            builder.t("m_ui");
            builder.v(transports);
            builder.u("hydra");
            builder.w(countryCode);
            builder.o(e.a.i.j7.a.c_2.a().b(split_tunneling_bypass_list));
            vpn.a(builder.p(), new c_2() {
                @Override
                public void a(o e) {
                    hideConnecting();
                    refreshUi();
                    showError(e);
                }

                // On success the timer restarts from the current elapsedSeconds rather than from
                // zero. After a boost the count therefore continues, because disconnectVpn left it
                // untouched while boosting.
                @Override
                public void b() {
                    InterstitialAds.getInstance().show(MainActivity.this, () -> {
                    });
                    hideConnecting();
                    startUpdates();
                    setTimerRunning(MainActivity.this, true);
                    restartTimer(MainActivity.this);
                    MainActivity.this.prefs.setVpnConnected(true);
                    downloadUploadLayout.setVisibility(View.VISIBLE);
                    boostFlagLayout.setVisibility(View.VISIBLE);
                    countryNameLayout.setVisibility(View.VISIBLE);
                    connectButton.setImageResource(R.drawable.orange_vpn_icon);

                    if (boosting) {
                        boosting = false;
                        centralLayout.setVisibility(View.VISIBLE);
                        boostImage.setImageResource(R.drawable.boost_icon);
                    }
                }
            });
        } else {
            showToast("Login please");
        }
        // Registered on every call, including the "Login please" branch. Each report is drawn by
        // updateSpeed.
        q6.a((uploadBps, downloadBps) -> {
            updateSpeed(uploadBps, downloadBps);
        });
    }

    /**
     * Only refreshes the state views; the speed numbers are drawn by the listener registered in
     * connectVpn.
     */
    @Override
    public void K(long uploadBps, long downloadBps) {
        refreshUi();
    }

    /**
     * The green icon and spinner appear at once. The rest of the reset happens only in the success
     * callback. Outside a boost the count is zeroed and the connected panels are hidden. During a
     * boost those are kept, so the timer text keeps its last value until the reconnect restarts
     * the tick.
     */
    public final void disconnectVpn() {
        connectButton.setImageResource(R.drawable.green_vpn_icon);
        showConnectingState();
        Mainsdk.getSdk().a().b("m_ui", new c_2() {
            @Override
            public void a(o e) {
                hideConnecting();
                refreshUi();
                showError(e);
            }

            @Override
            public void b() {
                hideConnecting();
                stopUpdates();
                MainActivity.this.prefs.setVpnConnected(false);

                if(!boosting)
                {
                    setElapsedSeconds(MainActivity.this, 0);
                }
                if (timerHandler != null && timerThread != null) {
                    timerHandler.removeCallbacks(timerThread);
                }
                uploadSpeedText.setText("00 kb/s");
                downloadSpeedText.setText("00 kb/s");
                countryServerText.setText("");
                if (!boosting) {
                    timeText.setText("");
                    boostFlagLayout.setVisibility(View.INVISIBLE);
                    downloadUploadLayout.setVisibility(View.INVISIBLE);
                    countryNameLayout.setVisibility(View.INVISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("Tap To Connect");
                }
                flagImageView.setImageResource(0);
            }
        });
    }

    /**
     * Disables the connect button until hideConnecting runs. The boost branch plays upAnimation
     * and schedules resetConnectAnimation 4 s later.
     */
    public void showConnectingState() {
        findViewById(R.id.central_spinkit).setVisibility(View.VISIBLE);
        connectionStateText.setText("");
        connectButton.setEnabled(false);
        if (boosting) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("Boosting...");
            connectButton.setAnimation(upAnimation);
            new Handler().postDelayed(this::resetConnectAnimation, 4000);
        } else {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("Connecting...");
            connectButton.setAnimation(bounceAnimation);
        }
    }

    /**
     * Undoes showConnectingState: it hides the spinner and status text, enables the button and
     * stops its animation.
     */
    public void hideConnecting() {
        statusText.setVisibility(View.GONE);
        findViewById(R.id.central_spinkit).setVisibility(View.GONE);
        connectButton.setEnabled(true);
        connectButton.clearAnimation();
        connectionStateText.setVisibility(View.VISIBLE);
    }

    /**
     * The e.a.l.p.i_2 test comes first, so it wins even for an o subtype. Any o outside the listed
     * subclasses returns without a toast. Any other Throwable keeps the default "Error in VPN
     * Service". Codes 181 and 191 get their own messages, and any other j code gets the generic
     * transport message.
     */
    public void showError(Throwable e) {
        String message = "Error in VPN Service";
        if (e instanceof e.a.l.p.i_2) {
            message = "Check internet connection";
        } else if (e instanceof o) {
            if (e instanceof r) {
                message = "User revoked vpn permissions";
            } else if (e instanceof p) {
                message = "User canceled to grant vpn permissions";
            } else if (e instanceof j) {
                j vpnException = (j) e;
                if (vpnException.getCode() == 181) {
                    message = "Connection with vpn server was lost";
                } else if (vpnException.getCode() == 191) {
                    message = "Client traffic exceeded";
                } else {
                    message = "Error in VPN transport";
                }
            } else if (e instanceof PartnerApiException) {
                PartnerApiException partnerException = (PartnerApiException) e;
                switch (partnerException.getContent()) {
                    case "NOT_AUTHORIZED":
                        message = "User unauthorized";
                        break;
                    case "TRAFFIC_EXCEED":
                        message = "Server unavailable";
                        break;
                    default:
                        message = "Other error. Check PartnerApiException constants";
                }
            } else {
                return;
            }
        }
        showToast(message);
    }

    @Override
    public void X0(o vpnException) {
        refreshUi();
        showError(vpnException);
    }

    @Override
    public void W0(r2 connectionState) {
        refreshUi();
    }

    /**
     * Kept for purchaseRemoveAds; until this runs, taps on the remove-ads icon do nothing.
     */
    @Override
    public void onSkuDetailsLoaded(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    /**
     * A paid user gets no remove-ads icon; onFreeUser shows it again.
     */
    @Override
    public void onPaidUser() {
        findViewById(R.id.remove_ad_icon).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFreeUser() {
        findViewById(R.id.remove_ad_icon).setVisibility(View.VISIBLE);
    }

    /**
     * Skipped once the activity is finishing, since SDK callbacks can still arrive after finish().
     */
    public void showToast(String message) {
        if (!MainActivity.this.isFinishing()) {
            Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reduces the r2 value to a boolean: only r2.CONNECTED gives true. A failed lookup also
     * reports false, so callers treat errors as not connected.
     */
    public final void checkConnected(final e.a.l.m.b<Boolean> final_callback) {
        q6.j(new e.a.l.m.b<r2>() {

            @Override
            public void a(o e) {
                final_callback.b(false);
            }

            @Override
            public void b(r2 status) {
                final_callback.b(status == r2.CONNECTED);
            }
        });
    }

    /**
     * Removing first means repeated calls never leave two refresh chains running. The post runs
     * once right away and then every 10 s.
     */
    public void startUpdates() {
        stopUpdates();
        mainHandler.post(refreshRunnable);
    }

    /**
     * A final refreshUi makes the views match the state at the moment the loop stops.
     */
    public void stopUpdates() {
        mainHandler.removeCallbacks(refreshRunnable);
        refreshUi();
    }

    /**
     * Two independent lookups: the r2 switch updates the button and state text, and
     * fetchCountryFlag updates the flag and country text. CONNECTING_PERMISSIONS falls through to
     * CONNECTING_CREDENTIALS, so both show the connecting state.
     */
    public void refreshUi() {
        q6.j(new b<r2>() {
            @Override
            public void a(o e) {
            }

            @Override
            public void b(r2 status) {
                switch (status) {
                    case CONNECTED:
                        connectButton.setEnabled(true);
                        connectionStateText.setText(R.string.connected);
                        hideConnecting();
                        break;
                    case CONNECTING_PERMISSIONS: //No break
                    case CONNECTING_CREDENTIALS:
                        connectionStateText.setText(R.string.connecting);
                        connectButton.setEnabled(false);
                        showConnectingState();
                        break;
                    case CONNECTING_VPN:
                        if (!boosting) {
                            statusText.setText("Finding best Server ...");
                        }
                        break;
                    case PAUSED:
                        connectButton.setEnabled(false);
                        connectionStateText.setText(R.string.paused);
                        break;
                    case IDLE:
                        connectButton.setEnabled(true);
                        connectionStateText.setText(R.string.disconnected);
                        hideConnecting();
                        break;
                    default:
                        break;
                }
            }
        });
        fetchCountryFlag(new e.a.l.m.b<String>() {
            @Override
            public void a(o e) {
            }

            @Override
            public void b(String countryCode1) {
                // Posted to the UI thread because the callback's thread is not fixed here.
                // "UNKNOWN" and empty codes leave the previous flag in place. getIdentifier
                // returns 0 when no drawable has that name, and setImageResource(0) then clears
                // the image. The loop stops at the first matching entry.
                runOnUiThread(() -> {
                    if (!countryCode1.equals("UNKNOWN") && !countryCode1.equals("")) {
                        Context context = getApplicationContext();
                        String pkgName = context.getPackageName();
                        int resId = context.getResources().getIdentifier("drawable/" + countryCode1, null, pkgName);
                        flagResId = resId;
                        flagImageView.setImageResource(resId);
                        for (int i = 0; i < CountryListCache.cachedItems.size(); i++) {
                            if (CountryListCache.cachedItems.get(i).name.equalsIgnoreCase(countryCode1)) {
                                countryServerText.setText(CountryListCache.cachedItems.get(i).code);
                                return;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Integer division by 1000 truncates. For example, 2500 gives "2 kb/s", and anything below
     * 1000 gives "0 kb/s".
     */
    private void updateSpeed(long uploadBps, long downloadBps) {
        uploadSpeedText.setText((uploadBps / 1000) + " kb/s");
        downloadSpeedText.setText((downloadBps / 1000) + " kb/s");
    }

    /**
     * When connected, it stores serverIp from the credentials and passes a.a of their c() value to
     * the callback. If the status is not r2.CONNECTED or the credentials lookup fails, it passes
     * the static countryCode instead; that value is empty until a broadcast sets it, so refreshUi
     * then skips the flag.
     */
    public final void fetchCountryFlag(final e.a.l.m.b<String> final_callback) {
        q6.j(new e.a.l.m.b<r2>() {
            @Override
            public void a(o e) {
                final_callback.a(e);
            }

            @Override
            public void b(r2 status) {
                if (status == r2.CONNECTED) {
                    q6.i(new e.a.l.m.b<k6>() {
                        @Override
                        public void a(o e) {
                            final_callback.b(countryCode);
                        }

                        @Override
                        public void b(k6 serverCredentials) {
                            serverIp = serverCredentials.b();
                            final_callback.b(a.a(serverCredentials.c()));
                        }
                    });
                } else {
                    final_callback.b(countryCode);
                }
            }
        });
    }

    /**
     * Runs on every refreshRunnable pass; only the failure path acts, refreshing the UI and
     * showing the error.
     */
    public final void fetchStatus() {
        q6.e().b().h(new e.a.l.m.b<e.a.f.c.i.e_2>() {
            @Override
            public void a(o e) {
                refreshUi();
                showError(e);
            }

            @Override
            public void b(e_2 d) {
            }
        });
    }

    /**
     * The empty listener on layout_drawer makes that layout clickable, so taps on it are consumed
     * and do not reach the views underneath.
     */
    public final void setupMenuListeners() {
        findViewById(R.id.menu_rate_us).setOnClickListener(this::onRateClick);
        findViewById(R.id.menu_share_us).setOnClickListener(this::onShareClick);
        findViewById(R.id.menu_privacy_policy).setOnClickListener(this::onPrivacyClick);
        findViewById(R.id.menu_about_us).setOnClickListener(this::onAboutClick);
        findViewById(R.id.layout_drawer).setOnClickListener(v -> {
        });
    }

    /**
     * Opens this package's store page. Nothing happens when no app can handle the link, and
     * exceptions are swallowed.
     */
    public void rateApp() {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        try {
            if (rateIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(rateIntent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A view can have only one parent, so the reused view is detached from the previous dialog
     * before setView. The dialog is not cancelable: only the close icon or the yes card dismisses
     * it. The transparent window background lets the layout's own shape show.
     */
    public void showStopDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if (stopDialogView == null) {
            stopDialogView = LayoutInflater.from(this)
                    .inflate(R.layout.stop_connection_dialog, null);
        }
        if (stopDialogView.getParent() != null) {
            ((ViewGroup) stopDialogView.getParent()).removeAllViews();
        }
        ImageView closeImageView = stopDialogView.findViewById(R.id.cancel_close_connection_id);
        CardView yesClose = stopDialogView.findViewById(R.id.yes_close_connection_id);
        closeImageView.setOnClickListener(this::dismissStopDialog);
        yesClose.setOnClickListener(this::onStopConfirm);
        builder.setView(stopDialogView);
        stopDialog = builder.create();
        stopDialog.setCancelable(false);
        stopDialog.show();

        if (stopDialog.getWindow() != null) {
            stopDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Any pending tick is removed before timerHandler is replaced. Otherwise the old handler would
     * keep firing alongside the new one and the count would advance twice per second.
     */
    public final void startTimer() {
        timeText = findViewById(R.id.time_txt_id);
        if (timerHandler != null && timerThread != null) {
            timerHandler.removeCallbacks(timerThread);
        }
        timerHandler = new Handler();
        timerThread = new Thread(this::updateTimer);
        timerHandler.post(timerThread);
    }

    /**
     * Listens on the local "stop_vpn" action and reconnects using the intent's "countryCode"
     * extra.
     */
    public void registerStopReceiver() {
        stopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String countryCode = intent.getStringExtra("countryCode");
                reconnectWithCountry(countryCode);
            }
        };

        LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver, new IntentFilter("stop_vpn"));
    }

    /**
     * The disconnect and the connect are issued back to back without waiting for the disconnect
     * callback. The static countryCode is set before connectVpn so the new session config picks it
     * up.
     */
    public void reconnectWithCountry(String countryCode) {
        disconnectVpn();
        connectButton.setImageResource(R.drawable.green_vpn_icon);
        MainActivity.countryCode = countryCode;
        countryNameLayout.setVisibility(View.VISIBLE);
        connectVpn();
        AppState.currentScreen = AppState.Screen.FASTCONNECTION;

    }

    /**
     * Shares this package's store link as plain text through a chooser, and only when some app can
     * receive it.
     */
    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        if (sharingIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(sharingIntent, "Share App"));
        }
    }

}

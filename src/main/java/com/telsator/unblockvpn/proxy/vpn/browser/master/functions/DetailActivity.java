/*
 * Shows a finished connection's report from intent extras: server IP, duration, flag, byte counts
 * and country. On the free plan it also loads a native ad into a container and destroys the loader
 * with the activity.
 */
package com.telsator.unblockvpn.proxy.vpn.browser.master.functions;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsator.unblockvpn.proxy.vpn.browser.master.R;

import app.ads.NativeAdLoader;
import app.core.AppState;
import app.core.BaseActivity;

import java.util.Locale;

/**
 * The connection report that MainActivity opens when the VPN is stopped.
 */
public class DetailActivity extends BaseActivity {
    private NativeAdLoader nativeAdLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Intent intent = getIntent();
        // A missing extra gives 0, shown as 00:00:00; 3725 seconds becomes 01:02:05 (3725/3600 =
        // 1, 125/60 = 2, remainder 5).
        long seconds = intent.getLongExtra("secondVal", 0);
        ((TextView) findViewById(R.id.detail_server_ip)).setText(intent.getStringExtra("serverIp"));
        ((TextView) findViewById(R.id.detail_duration)).setText(String.format(Locale.getDefault(),
                "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60));
        ((ImageView) findViewById(R.id.detail_flag)).setImageResource(intent.getIntExtra("flag", 0));
        ((TextView) findViewById(R.id.detail_download)).setText(intent.getStringExtra("downloadBytes"));
        ((TextView) findViewById(R.id.detail_upload)).setText(intent.getStringExtra("uploadBytes"));
        ((TextView) findViewById(R.id.detail_country)).setText(intent.getStringExtra("countryAbbr"));
        // The plan is read once at creation; paid users get no loader, which is why onDestroy
        // checks for null.
        if (AppState.plan == AppState.Plan.free) {
            nativeAdLoader = new NativeAdLoader(this);
            nativeAdLoader.loadNativeAd(getString(R.string.native_ad_1),
                    findViewById(R.id.native_ad_container));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
    }
}

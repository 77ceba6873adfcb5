/*
 * Static screen that only inflates the privacy policy layout, so the text is changed in the layout
 * and its string, not here.
 */
package com.telsator.unblockvpn.proxy.vpn.browser.master.functions;

import android.os.Bundle;

import com.telsator.unblockvpn.proxy.vpn.browser.master.R;

import app.core.BaseActivity;

/**
 * Shows the privacy policy text (string resource privacy_policy_text, set in the layout).
 */
public class Privacypolicy extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}

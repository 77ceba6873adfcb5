/*
 * Fills a list with countries fetched asynchronously from the SDK, and reacts to a pick by saving
 * the country name, broadcasting the choice locally and closing. The adapter takes this activity
 * as its selection listener, so taps arrive in onCountrySelected.
 */
package com.telsator.unblockvpn.proxy.vpn.browser.master.functions;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsator.unblockvpn.proxy.vpn.browser.master.Mainsdk;
import com.telsator.unblockvpn.proxy.vpn.browser.master.R;

import app.core.BaseActivity;
import app.ui.country.CountryAdapter;

import e.a.f.c.f.d_2;
import e.a.l.m.b;
import e.a.l.p.o;

import java.util.List;

/**
 * Lists Auto Select and the backend's countries. A choice is saved and sent to MainActivity as the
 * "stop_vpn" broadcast, which reconnects to that country.
 */
public class SelectCountryActivity extends BaseActivity implements CountryAdapter.OnCountrySelectedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        CountryAdapter adapter = new CountryAdapter(this, this);
        ((RecyclerView) findViewById(R.id.country_list)).setAdapter(adapter);
        // The list shows only what the adapter holds until b() delivers the countries; a() ignores
        // its argument, so a failed fetch leaves the list as it was.
        Mainsdk.getSdk().b().c(new b<List<d_2>>() {
            @Override
            public void a(o e) {
            }

            @Override
            public void b(List<d_2> countries) {
                adapter.setCountries(countries);
            }
        });
    }

    @Override
    public void onCountrySelected(d_2 item, String countryName) {
        // The name is saved before the broadcast; the receiver gets only the code from item.a().
        prefs.setCountryName(countryName);
        Intent intent = new Intent("stop_vpn");
        intent.putExtra("countryCode", item.a());
        // LocalBroadcastManager delivers only inside this process; finish() comes after sending,
        // so the picker closes once the choice is out.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}

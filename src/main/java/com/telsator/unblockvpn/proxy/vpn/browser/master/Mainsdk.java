/*
 * Application class that, when created, stores itself in a static field, derives the plan from
 * preferences and starts loading an app-open ad. It then offers that ad each time an
 * AppCompatActivity resumes. The SDK object is looked up through q6.e() on every call and is never
 * held in a field, so initSdk and getSdk reach the same object only if q6.e() returns one.
 */
package com.telsator.unblockvpn.proxy.vpn.browser.master;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.ads.AppOpenAdManager;
import app.core.AppState;
import app.vpn.core.q6;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The application: holds the app context and the VPN SDK, and shows the app-open ad whenever one
 * of the app's activities comes to the front.
 */
public class Mainsdk extends Application {

    /**
     * Assigned in onCreate, so getContext returns null until the application has been created.
     */
    public static Mainsdk instance;
    public AppOpenAdManager appOpenAdManager;

    public static Context getContext() {
        return instance;
    }

    public static q6 getSdk() {
        return q6.e();
    }

    public void initSdk(String baseUrl, String carrierId) {
        q6.e().init(baseUrl, carrierId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The plan is computed before any activity runs, so screens that read AppState.plan in
        // onCreate see the stored purchase state.
        AppState.refreshPlan(this);
        appOpenAdManager = new AppOpenAdManager(this);
        // Loading starts at launch, so an ad may already be available by the first resume.
        appOpenAdManager.loadAd();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Resume also fires when the user returns from another activity, so each return is
                // a chance to show the ad; activities that are not AppCompatActivity never get it.
                if (activity instanceof AppCompatActivity) {
                    appOpenAdManager.showAdIfAvailable((AppCompatActivity) activity, null);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}

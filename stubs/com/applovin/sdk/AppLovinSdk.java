// Stand-in for the AppLovin MAX SDK (not served here): one SDK object per process. Its
// configuration (country from the device locale) is there before initialisation; initializeSdk
// calls back once on the main thread, after the call returns. The mediation debugger is a log line.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk sInstance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinSdkConfiguration configuration;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<SdkInitializationListener> pending = new ArrayList<>();
    private String userIdentifier;
    private String mediationProvider;
    private boolean initialized;
    private boolean initializing;

    private AppLovinSdk(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        configuration = new AppLovinSdkConfiguration(locale.getCountry());
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppLovinSdk(context.getApplicationContext());
        }
        return sInstance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Calls the listener once on the main thread; calls made while initialising wait for it. */
    public void initializeSdk(SdkInitializationListener listener) {
        if (initialized) {
            if (listener != null) {
                main.post(() -> listener.onSdkInitialized(configuration));
            }
            return;
        }
        if (listener != null) {
            pending.add(listener);
        }
        if (initializing) {
            return;
        }
        initializing = true;
        // The real SDK fetches its configuration from AppLovin's servers before calling back. Here
        // initialisation is only the next main-thread message, so it never fails.
        main.post(() -> {
            initialized = true;
            initializing = false;
            if (settings.isVerboseLogging()) {
                Log.d("AppLovinSdk", "initialized, mediation " + mediationProvider + ", user " + userIdentifier);
            }
            List<SdkInitializationListener> listeners = new ArrayList<>(pending);
            pending.clear();
            for (SdkInitializationListener l : listeners) {
                l.onSdkInitialized(configuration);
            }
        });
    }

    /**
     * The real SDK opens its mediation debugger screen. This stub only writes one info log line
     * naming the provider, country and consent geography.
     */
    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "mediation debugger: provider=" + mediationProvider
                + ", country=" + configuration.getCountryCode()
                + ", geography=" + configuration.getConsentFlowUserGeography());
    }
}

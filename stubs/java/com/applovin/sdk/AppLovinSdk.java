// Stand-in for the AppLovin SDK: an ad service that initialises, calls back and logs.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * getInstance ignores the context here; the real SDK uses it to set itself up.
 */
public final class AppLovinSdk {
    private static AppLovinSdk instance;
    private String mediationProvider;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
        Log.d("AppLovinSdk", "mediation provider: " + mediationProvider);
    }

    /** Initialises at once and calls the listener back on the main thread. */
    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        Log.d("AppLovinSdk", "initialized");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The configuration passed here is empty in this stub, while the real SDK
                    // fills it in from its server.
                    listener.onSdkInitialized(new AppLovinSdkConfiguration());
                }
            }
        });
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}

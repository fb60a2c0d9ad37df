/*
 * Sets up the process-wide application. It installs MultiDex when the base context attaches. In
 * onCreate it records itself as the shared instance, then starts the AppLovin SDK with MAX
 * mediation and the Audience Network SDK.
 */
package com.az.swaminarayanringtone;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MyApplication extends Application {
    /**
     * Starts as an object built with new, not the one Android creates and attaches to a context,
     * so getInstance returns the running application only after onCreate replaces it.
     */
    public static MyApplication instance = new MyApplication();
    public static MyApplication getInstance() {
        return instance;
    }
    public String webUrl;
    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // SafeDK instrumentation hooks run before the application starts
        Logger.d("SafeDK|SafeDK: App> Lcom/az/swaminarayanringtone/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        instance = this;

        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinInitListener( this ) );

        AudienceNetworkAds.initialize(this);
    }


}

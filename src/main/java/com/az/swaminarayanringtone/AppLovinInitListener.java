/*
 * Receives the AppLovin SDK's initialization callback; it keeps the application passed to it but
 * does nothing when initialization completes.
 */
package com.az.swaminarayanringtone;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    final MyApplication application;

    AppLovinInitListener(MyApplication application) {
        this.application = application;
    }
    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
    }
}

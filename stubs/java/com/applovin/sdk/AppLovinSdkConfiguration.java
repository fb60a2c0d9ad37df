// Stand-in for the AppLovin SDK: the configuration handed to the init callback (it carries nothing).
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}

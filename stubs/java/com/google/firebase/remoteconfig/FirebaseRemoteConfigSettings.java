// Stand-in for Firebase Remote Config's settings: the app builds one with the defaults and hands it
// to FirebaseRemoteConfig.setConfigSettingsAsync; it carries no options.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        /**
         * The real Builder also sets the fetch interval and timeout.
         */
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}

// Stand-in for the OneSignal 3 SDK: a push service that registers with its own server; here the
// builder keeps its settings and handlers, init() registers them, and nothing is sent anywhere.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public final class OneSignal {
    /** The builder registered by init(): its settings and the app's handlers. */
    static Builder registered;
    /** Settings the app sets under the short names G and H. */
    static boolean gSetting;
    static boolean hSetting;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void G(boolean value) {
        gSetting = value;
    }

    public static void H(boolean value) {
        hSetting = value;
    }

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static final class Builder {
        OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        /** Setting the app sets under the short name e. */
        boolean eSetting;
        NotificationReceivedHandler receivedHandler;
        NotificationOpenedHandler openedHandler;

        Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder e(boolean value) {
            eSetting = value;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        /** Registers the settings and handlers; there is no server to send them to. */
        public void init() {
            // The handlers are only stored; no notification ever arrives, so neither handler is
            // called.
            registered = this;
            Log.d("OneSignal", "init: display " + displayOption + ", nothing sent");
        }
    }
}

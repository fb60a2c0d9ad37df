// Stand-in for the OneSignal 3 SDK: a notification the user opened, and how.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}

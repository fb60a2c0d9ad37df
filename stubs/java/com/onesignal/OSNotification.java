// Stand-in for the OneSignal 3 SDK: a received notification.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}

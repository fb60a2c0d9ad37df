// Stand-in for the OneSignal 3 SDK: the user's action on a notification.
package com.onesignal;

public class OSNotificationAction {
    public ActionType type;
    public String actionID;

    public enum ActionType {
        Opened, ActionTaken
    }
}

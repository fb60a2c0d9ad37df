/*
 * Calls the OneSignal handlers that the app registered at startup with notifications built in the
 * test. It checks the log line on receipt and the store page opened half a second after a
 * notification is opened. The web store page must open when no store app exists, and a button
 * press without a package_name must open nothing. The handlers are read from OneSignal's static
 * "registered" field, so the test needs the app's startup to have registered them.
 */
package com.az.swaminarayanringtone.Singleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OneSignalHandlersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aReceivedNotificationLogsItsPackageName() throws Exception {
        // receivedHandler and openedHandler are fields of the object held in the static
        // "registered" field.
        OneSignal.NotificationReceivedHandler received = handler("receivedHandler");
        received.notificationReceived(notification("{\"package_name\":\"x.y\"}"));
        // Messages are read from the "OneSignalExample" log tag and must match exactly.
        assertTrue(logged("customkey set with value: x.y"));
    }

    @Test
    public void openingOneWithAPackageNameOpensItsStorePageAfterHalfASecond() throws Exception {
        open(OSNotificationAction.ActionType.Opened, null, "{\"package_name\":\"x.y\"}");
        // At 499 ms nothing has started, and at 500 ms the store intent has, so the open is posted
        // with a delay of exactly 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market: scheme targets an installed store app, with the package name taken from
        // additionalData.
        assertEquals("market://details?id=x.y", store.getDataString());
    }

    @Test
    public void withoutAStoreAppTheWebStorePageOpens() throws Exception {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=x.y"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "a.browser";
        browser.activityInfo.name = "a.browser.Main";
        // Only the web intent gets an activity that can handle it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity handles. The market intent therefore fails, and the app has to fall back to
        // the web page.
        shadowOf(app).checkActivities(true);

        open(OSNotificationAction.ActionType.Opened, null, "{\"package_name\":\"x.y\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Only the data URIs are compared, not the full intents.
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void anActionButtonIsLoggedAndWithoutAPackageNameNothingOpens() throws Exception {
        // ActionTaken with button id "b1" and no package_name in the data.
        open(OSNotificationAction.ActionType.ActionTaken, "b1", "{\"other\":\"z\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(logged("Button pressed with id: b1"));
        // Even after the full 500 ms, nothing is started without a package name.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Builds an open result with the given action type and button id around a notification, and
     * passes it to the app's opened handler.
     */
    private void open(OSNotificationAction.ActionType type, String actionId, String data) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification(data);
        result.action = new OSNotificationAction();
        result.action.type = type;
        result.action.actionID = actionId;
        OneSignal.NotificationOpenedHandler opened = handler("openedHandler");
        opened.notificationOpened(result);
    }

    private static OSNotification notification(String data) throws Exception {
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        // JSONObject throws JSONException for data that is not valid JSON.
        notification.payload.additionalData = new JSONObject(data);
        return notification;
    }

    /**
     * The cast to T is unchecked, so a field of another type fails with ClassCastException where
     * the result is used.
     */
    private static <T> T handler(String name) {
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(OneSignal.class, "registered"), name);
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("OneSignalExample").stream().anyMatch(log -> log.msg.equals(message));
    }
}

/*
 * Hands RemoteMessages straight to onMessageReceived on a PushNotificationService built by
 * Robolectric, then inspects what the shadow NotificationManager recorded. A message with a
 * notification title and body must post, on notification_channel and with the app's small icon, a
 * custom content view showing that title and body. Its content intent must open
 * SplashScreenActivity. A message carrying only data must post nothing.
 */
package com.az.swaminarayanringtone.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.activity.SplashScreenActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void aNotificationMessageShowsTheCustomNotificationThatOpensTheSplash() {
        Bundle bundle = new Bundle();
        // The gcm.n.* keys form the notification part of the message; the title and body here are
        // the texts checked in the custom view.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "New wallpapers");
        bundle.putString("gcm.n.body", "Five added today");
        deliver(new RemoteMessage(bundle));

        // Reads the notification posted with id 0.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("notification_channel", shown.getChannelId());
        assertEquals(R.drawable.ic_notification, shown.getSmallIcon().getResId());
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // Inflating the RemoteViews against the application lets the test read the custom layout's
        // text views.
        View content = shown.contentView.apply(app, null);
        assertEquals("New wallpapers", ((TextView) content.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Five added today", ((TextView) content.findViewById(R.id.notification_body)).getText().toString());
    }

    @Test
    public void aDataOnlyMessageShowsNothing() {
        // Built with only a data entry, so the message has no notification part.
        deliver(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "New wallpapers").build());
        assertEquals(0, shadowOf(manager).size());
    }

    private static void deliver(RemoteMessage message) {
        // create runs the service's onCreate before the message is delivered.
        Robolectric.buildService(PushNotificationService.class).create().get().onMessageReceived(message);
    }
}

/*
 * Handles Firebase Cloud Messaging. For each incoming message that carries a notification payload,
 * it builds a custom-layout notification with the title and body and posts it on a high-importance
 * channel. Tapping the notification reopens the splash screen. New tokens are received but not
 * acted on.
 */
package com.az.swaminarayanringtone.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.activity.SplashScreenActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushNotificationService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {

    }
    private RemoteViews createNotificationView(String title, String body) {
        // Inflates notification_layout inside the notification, filling its title and body text
        // views and setting a fixed icon.
        RemoteViews notificationLayout = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification_layout);
        notificationLayout.setTextViewText(R.id.notification_title, title);
        notificationLayout.setTextViewText(R.id.notification_body, body);
        notificationLayout.setImageViewResource(R.id.notification_image, R.drawable.ic_notification);
        return notificationLayout;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages whose getNotification() is null show nothing.
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    public void showNotification(String title, String message) {
        // CLEAR_TOP removes activities above an existing splash instance in its task instead of
        // stacking another copy.
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT makes this PendingIntent usable for only one launch.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT
        );

        // The channel id must match the one created below on Android O and later; the pattern
        // waits 1000 ms, vibrates 1000 ms, and repeats that once more before a final 1000 ms wait.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "notification_channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent);

        builder = builder.setContent(createNotificationView(title, message));

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on; creating a channel whose id already exists does not
        // add a second one, so repeating this for each message leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "notification_channel",
                    "Updates",
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The fixed id 0 makes each new notification replace the previous one rather than adding
        // another.
        notificationManager.notify(0, builder.build());

    }
}

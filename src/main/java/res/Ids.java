package res;

import com.az.swaminarayanringtone.R;

/** View ids in the notification layout. */
public final class Ids {
    public static final int notificationTitle = R.id.notification_title;
    public static final int notificationBody = R.id.notification_body;
    public static final int notificationImage = R.id.notification_image;

    private Ids() {
    }
}

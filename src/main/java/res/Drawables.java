package res;

import com.az.swaminarayanringtone.R;

/** Drawables used by PushNotificationService. */
public final class Drawables {
    public static final int notificationIcon = R.drawable.ic_notification;

    private Drawables() {
    }
}

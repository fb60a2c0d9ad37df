package res;

import com.az.swaminarayanringtone.R;

/** Layout resources used by SplashScreenActivity and PushNotificationService. */
public final class Layouts {
    public static final int splashScreen = R.layout.splash_screen;
    public static final int notification = R.layout.notification_layout;

    private Layouts() {
    }
}

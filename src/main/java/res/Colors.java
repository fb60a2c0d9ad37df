package res;

import com.az.swaminarayanringtone.R;

/** Colours read by SplashScreenActivity. */
public final class Colors {
    public static final int primary = R.color.colorPrimary;
    public static final int accent = R.color.colorAccent;

    private Colors() {
    }
}

package res;

import com.az.swaminarayanringtone.R;

/** Animations used by SplashScreenActivity. */
public final class Anim {
    public static final int transition = R.anim.splash_transition;

    private Anim() {
    }
}

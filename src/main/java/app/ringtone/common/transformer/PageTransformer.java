/*
 * Scales and fades each ViewPager page in a straight line with its offset from the centre, capped
 * at one page width.
 */
package app.ringtone.common.transformer;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Cover pager transformer: the centred page is full size, its neighbours shrink and fade with
 * their distance from the centre.
 */
public class PageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    public PageTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        // Example: at position -0.5, distance is 0.5, so scale is 1 - 0.15 × 0.5 = 0.925 and alpha
        // is 1 - 0.4 × 0.5 = 0.8. From one page away onward, values stay at 0.85 and 0.6.
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}

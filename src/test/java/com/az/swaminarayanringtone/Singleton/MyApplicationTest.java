/*
 * Checks that the manifest's Application is Singleton.MyApplication and that both MyApplication
 * classes return it as their instance. An interstitial ad must exist after startup. Each list tab
 * and the media player must carry a banner AdView in its ad container.
 */
package com.az.swaminarayanringtone.Singleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.TestSupport;
import com.az.swaminarayanringtone.activity.MainActivity;
import com.az.swaminarayanringtone.activity.MediaPlayer_Activity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.ui.fragment.CategoryFragment;
import app.ui.fragment.RingtonesFragment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void theManifestApplicationStartsBothClassesAndBannersShowOnListGridAndPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(MyApplication.class, app.getClass());
        // The other MyApplication's getInstance must return this same object, so both static
        // accessors point to the running app.
        assertSame(app, com.az.swaminarayanringtone.MyApplication.getInstance());
        assertSame(app, MyApplication.getInstance());
        assertNotNull(MyApplication.interstitialAd);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        // The tabs are expected in order: ringtones first, then wallpapers.
        assertTrue(tabs.get(0) instanceof RingtonesFragment);
        assertTrue(tabs.get(1) instanceof CategoryFragment);
        assertBanner(tabs.get(0).getView());
        assertBanner(tabs.get(1).getView());

        // Registers three-second media for the raw ringtones, so the player can prepare the track
        // at position 0.
        TestSupport.ringtoneMedia(app);
        Intent intent = new Intent(app, MediaPlayer_Activity.class).putExtra("position", 0);
        assertBanner(Robolectric.buildActivity(MediaPlayer_Activity.class, intent).setup().get().getWindow().getDecorView());
    }

    private static void assertBanner(View root) {
        // findViewById returns null if the layout has no ad_view_container, and the next line then
        // throws NullPointerException.
        ViewGroup container = root.findViewById(R.id.ad_view_container);
        // The banner must be the container's first child.
        assertTrue(container.getChildAt(0) instanceof AdView);
    }
}

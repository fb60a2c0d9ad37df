/*
 * Drives MainActivity under Robolectric and checks its two tabs and hosted fragments, the
 * permission request made at launch, what each navigation-drawer item switches or starts, the
 * privacy-policy item before and after a policy URL is known, and the back key with an open
 * drawer. setUp resets the static ContentData lists and Start_Activity fields the screen reads,
 * then calls TestSupport.serverUp. Every launch goes through start, which idles the main looper
 * and drops intents fired during launch. select hands a drawer menu item straight to
 * onNavigationItemSelected and idles again, so next only returns the intent of the action under
 * test.
 */
package com.az.swaminarayanringtone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.TestSupport;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.model.ContentData;
import app.ui.fragment.CategoryFragment;
import app.ui.fragment.RingtonesFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The shadow of this application grants permissions and keeps the queue of started activities
     * that next drains.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // These lists and fields are static, so values left by an earlier test would otherwise
        // carry into this one.
        ContentData.items.clear();
        ContentData.wallpapers.clear();
        // The developer name ends up in the publisher search URLs asserted in
        // drawerItemsSwitchTabsShareAndOpenTheStore.
        Start_Activity.developerName = "Sample Studio";
        // Both policy fields null is the "nothing known yet" state that
        // privacyPolicySaysLoadingUntilAPolicyIsKnown starts from.
        Start_Activity.privacyPolicyUrl = null;
        Start_Activity.savedPrivacyPolicy = null;
        TestSupport.serverUp();
    }

    @Test
    public void showsTheTwoTabsAndAsksForTheMissingPermissions() {
        // Only these two are granted, so the request checked below must list exactly the other
        // three, in that order.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER);
        MainActivity main = start();

        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Ringtones", tabs.getTabAt(0).getText().toString());
        assertEquals("WallPaper", tabs.getTabAt(1).getText().toString());
        // The assertions expect the hosted fragments in tab order: the ringtones fragment first,
        // the category fragment second.
        List<Fragment> hosted = main.getSupportFragmentManager().getFragments();
        assertTrue(hosted.get(0) instanceof RingtonesFragment);
        assertTrue(hosted.get(1) instanceof CategoryFragment);
        // Robolectric records the last requestPermissions call instead of showing a dialog, so the
        // code 100 and the array are exactly what the activity passed.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS, Manifest.permission.MODIFY_AUDIO_SETTINGS}, request.requestedPermissions);
    }

    @Test
    public void drawerItemsSwitchTabsShareAndOpenTheStore() {
        MainActivity main = start();
        TabLayout tabs = main.findViewById(R.id.tablayout);

        // Drawer items must move both the static MainActivity.viewPager and the tab strip;
        // checking the selected tab too shows the two stay in step.
        select(main, R.id.nav_wallpaper);
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
        select(main, R.id.nav_rigntone);
        assertEquals(0, MainActivity.viewPager.getCurrentItem());

        // Each of share, more apps, app store and rate starts one activity and next consumes it,
        // so every assertion sees only the item just selected; more apps and app store open the
        // same publisher search.
        select(main, R.id.nav_share);
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.az.swaminarayanringtone"));
        select(main, R.id.nav_more_app);
        assertEquals("http://play.google.com/store/search?q=pub:Sample Studio", next().getDataString());
        select(main, R.id.nav_appstore);
        assertEquals("http://play.google.com/store/search?q=pub:Sample Studio", next().getDataString());
        select(main, R.id.nav_rate_us);
        assertEquals("market://details?id=com.az.swaminarayanringtone", next().getDataString());
    }

    @Test
    public void privacyPolicySaysLoadingUntilAPolicyIsKnown() {
        MainActivity main = start();
        // With no policy known, the item only toasts and starts nothing, so next returns null.
        select(main, R.id.nav_privacy_policy);
        assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // A first launch: this launch's answer is known, nothing was saved before it.
        Start_Activity.privacyPolicyUrl = "http://localhost/new";
        Start_Activity.savedPrivacyPolicy = "";
        select(main, R.id.nav_privacy_policy);
        Intent policy = next();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://localhost/new", policy.getDataString());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeFinishing() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);

        // The first back only starts closing the drawer; the close is animated, so frames must be
        // drawn before isDrawerOpen turns false.
        main.onBackPressed();
        drawFrames(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        // With the drawer shut, back falls through to the default behaviour and finishes the
        // activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private MainActivity start() {
        // setup runs the full create-to-visible lifecycle; the extra idle lets work the activity
        // posted during launch run before anything is checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Intents started during launch are dropped so that next only sees intents fired by the
        // test.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    private void select(MainActivity main, int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Calling the listener directly selects an item without the drawer having to be open.
        main.onNavigationItemSelected(nav.getMenu().findItem(id));
        idle();
    }

    /** The drawer slides as frames are drawn: 40 frames of 16 ms. */
    private static void drawFrames(MainActivity main) {
        // The canvas size does not matter; 40 frames of 16 ms give 640 ms of clock, with a draw
        // after each step.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    private static void idle() {
        // One second of main-looper time runs everything posted with a shorter delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent next() {
        // Returns null when nothing is queued; each call removes the intent it returns.
        return shadowOf(app).getNextStartedActivity();
    }
}

/*
 * Covers FullWallPaperShow over eight wallpapers, ids 101 to 108, put in ContentData before each
 * test. It checks the opening page and that the two pagers move together. It also checks that the
 * cover opens the full image, the every-fifth-page interstitial counter, and download, share and
 * set wallpaper through StubServer. Files land under Pictures/Swaminarayan Ringtone, named by the
 * wallpaper's title.
 */
package com.az.swaminarayanringtone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import app.api.ApiClient;
import app.data.model.WallpaperItem;
import app.model.ContentData;

@RunWith(RobolectricTestRunner.class)
public class FullWallPaperShowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fillTheWallpapers() {
        // as on a device, the public Pictures folder lies in external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The static list outlives each test, so it is refilled from empty.
        ContentData.wallpapers.clear();
        // Ids 101 to 108 fill indexes 0 to 7, so the page for id n is n - 101; for example, 103 is
        // page 2.
        for (int id = 101; id <= 108; id++) {
            ContentData.wallpapers.add(new WallpaperItem(id, 0, 0, ApiClient.BASE_URL + "images/" + id + ".jpg", "Wall " + id));
        }
    }

    @Test
    public void opensAtTheIdKeepsBothPagersTogetherAndTheCoverOpensTheFullImage() {
        // IMAGEID 103 opens page 2 on both pagers.
        FullWallPaperShow show = open(103);
        ViewPager top = show.findViewById(R.id.viewpagerTop);
        ViewPager background = show.findViewById(R.id.viewPagerbackground);
        assertEquals(2, top.getCurrentItem());
        assertEquals(2, background.getCurrentItem());

        // After one swipe on the top pager, the background pager must follow to page 3.
        swipeToTheNextPage(top);
        assertEquals(3, top.getCurrentItem());
        assertEquals(3, background.getCurrentItem());

        // Page 3 is id 104, so the cover opens FullScreenActivity with 104's image URL.
        TestSupport.click(currentCover(top));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiClient.BASE_URL + "images/104.jpg", next.getStringExtra("URL"));
    }

    @Test
    public void everyFifthPageChangeAsksForAnInterstitialAndResetsItsCounter() {
        FullWallPaperShow show = open(101);
        ViewPager top = show.findViewById(R.id.viewpagerTop);
        // Four page changes from page 0 raise the counter to 4.
        for (int page = 1; page <= 4; page++) top.setCurrentItem(page);
        assertEquals(4, show.adCounter);
        // The fifth change asks for an interstitial and resets the counter to 0; the sixth starts
        // it again at 1.
        top.setCurrentItem(5);
        assertEquals(0, show.adCounter);
        top.setCurrentItem(6);
        assertEquals(1, show.adCounter);
    }

    @Test
    public void downloadAndShareSaveTheCurrentImageToPictures() {
        TestSupport.serverUp();
        FullWallPaperShow show = open(103);
        // The saved name is the wallpaper's title plus ".jpg", here "Wall 103.jpg".
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Swaminarayan Ringtone/Wall 103.jpg");

        TestSupport.click(show.findViewById(R.id.img_download));
        // Download runs in the background, so the test waits for its completion toast.
        TestSupport.idleUntil(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);

        // Share saves the same image and starts a chooser around an ACTION_SEND. Its stream is a
        // content URI from the app's provider authority, not a file URI.
        TestSupport.click(show.findViewById(R.id.img_share));
        TestSupport.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.az.swaminarayanringtone.provider", stream.getAuthority());
        assertEquals("Wall 103.jpg", stream.getLastPathSegment());

        // SDK_INT is lowered to 24 so share goes through its other version branch; the finally
        // block puts back 35, the runtime's level, even if the wait fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        try {
            TestSupport.click(show.findViewById(R.id.img_share));
            TestSupport.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The branch for SDK 24 also shares a content URI.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void aFailedDownloadSavesNothingClosesTheWaitAndSaysSo() {
        TestSupport.serverUp();
        // images/missing.png is not served, so downloading the first wallpaper fails.
        ContentData.wallpapers.set(0, new WallpaperItem(101, 0, 0, ApiClient.BASE_URL + "images/missing.png", "Lost"));
        FullWallPaperShow show = open(101);

        TestSupport.click(show.findViewById(R.id.img_download));
        TestSupport.idleUntil(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));

        // A failed download must leave no file under the wallpaper's title.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Swaminarayan Ringtone/Lost.jpg").exists());
        // The progress dialog must be dismissed after the failure.
        assertFalse(show.progressDialog.isShowing());
    }

    @Test
    public void setWallpaperHandsTheSavedImageToTheWallpaperManager() {
        TestSupport.serverUp();
        FullWallPaperShow show = open(103);

        TestSupport.click(show.findViewById(R.id.img_wallpaper));
        TestSupport.idleUntil(() -> "Set Wallpaper".equals(ShadowToast.getTextOfLatestToast()));
        // A system-wallpaper bitmap on the shadow WallpaperManager shows that the saved image was
        // handed over.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    /**
     * Opens the viewer at a wallpaper id through the "IMAGEID" extra and takes it through setup to
     * visible.
     */
    private FullWallPaperShow open(int imageId) {
        Intent intent = new Intent(app, FullWallPaperShow.class).putExtra("IMAGEID", imageId);
        return Robolectric.buildActivity(FullWallPaperShow.class, intent).setup().get();
    }

    private static void swipeToTheNextPage(ViewPager pager) {
        pager.beginFakeDrag();
        // Dragging left by half a page, then releasing, makes the pager settle on the next page.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        pager.endFakeDrag();
        // One second of looper time lets the settle animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll(); // the frame the host draws once the settling is over
    }

    /**
     * ViewPager's children are not kept in page order, so the cover is found by a linMain whose
     * tag equals the current page index. The tag has to be an Integer for equals to match.
     */
    private static View currentCover(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View linMain = pager.getChildAt(i).findViewById(R.id.linMain);
            if (linMain != null && Integer.valueOf(pager.getCurrentItem()).equals(linMain.getTag())) return linMain;
        }
        // Reached when no child has a cover tagged with the current page.
        throw new AssertionError("no cover for page " + pager.getCurrentItem());
    }
}

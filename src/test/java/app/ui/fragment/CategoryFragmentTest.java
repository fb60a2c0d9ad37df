/*
 * Covers the wallpaper grid on MainActivity's second tab, fed by StubServer. It checks that the
 * first page shows once and that binding the last row pages further until pages run out. It also
 * checks that pull to refresh reloads page one and that a held native ad takes a full-width slot.
 * ContentData's static lists are shared with the fragment, so the tests read and reset them
 * directly.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.az.swaminarayanringtone.TestSupport;
import com.az.swaminarayanringtone.activity.FullWallPaperShow;
import com.az.swaminarayanringtone.activity.MainActivity;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import app.api.ApiClient;
import app.data.model.WallpaperItem;
import app.model.ContentData;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    /**
     * The CategoryFragment of the most recently opened MainActivity.
     */
    private CategoryFragment fragment;

    @Before
    public void openTheWallpaperTab() {
        // ContentData's lists are static and outlive each test, so they are emptied before a new
        // main screen loads page one.
        ContentData.items.clear();
        ContentData.wallpapers.clear();
        TestSupport.serverUp();
        openAMainScreen();
    }

    private void openAMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity.viewPager is static and holds the pager of the activity built just before.
        MainActivity.viewPager.setCurrentItem(1);
        // If more than one CategoryFragment is attached, the last one found is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) fragment = (CategoryFragment) f;
        }
        // The adapter is set once page one has arrived, so after this wait the grid holds six
        // items.
        TestSupport.idleUntil(() -> fragment.recyclerView.getAdapter() != null);
    }

    @Test
    public void firstPageFillsATwoColumnGridOnceOnASecondMainScreenAndATapOpensTheViewerAtThatId() {
        assertEquals(6, fragment.recyclerView.getAdapter().getItemCount());
        // A second MainActivity loads page one again; the counts below show that the shared list
        // is not doubled.
        openAMainScreen();
        // Waits until no backend request is running, so a late duplicate response could not still
        // arrive.
        TestSupport.idleUntil(() -> noCallRunning());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6, ContentData.wallpapers.size());
        assertEquals(6, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) fragment.recyclerView.getLayoutManager()).getSpanCount());

        // Position 1 holds the second wallpaper of page one; StubServer's ids start at 101, so its
        // id is 102.
        TestSupport.click(fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullWallPaperShow.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("IMAGEID", 0));
    }

    @Test
    public void bindingTheLastRowLoadsTheNextPageUntilThePagesRunOut() {
        showLastRow();
        TestSupport.idleUntil(() -> ContentData.items.size() == 12);
        showLastRow();
        TestSupport.idleUntil(() -> ContentData.items.size() == 15);
        showLastRow();
        // Waits for the page counter to reach 4 with no request running, so the last load has
        // fully finished.
        TestSupport.idleUntil(() -> fragment.page == 4 && noCallRunning());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(15, ContentData.items.size());
        assertEquals(15, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals(115, (int) ((WallpaperItem) ContentData.items.get(14)).getId());
    }

    @Test
    public void pullToRefreshReloadsPageOneAndStopsTheSpinner() {
        showLastRow();
        TestSupport.idleUntil(() -> ContentData.items.size() == 12);

        SwipeRefreshLayout swipe = fragment.swipeRefresh;
        // Set first so that the spinner turning off shows that the refresh callback has run.
        swipe.setRefreshing(true);
        // SwipeRefreshLayout has no public way to fire its listener, so the listener is read from
        // its private mListener field and called.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        fragment.recyclerView.scrollBy(0, -1000); // the grid scrolls while page 1 is on its way
        // Refreshing replaces the twelve items with page one's six, so the wait needs both the
        // count and the spinner.
        TestSupport.idleUntil(() -> ContentData.items.size() == 6 && !swipe.isRefreshing());

        assertEquals(6, ContentData.wallpapers.size());
        assertEquals(101, (int) ContentData.wallpapers.get(0).getId());
        assertEquals(6, fragment.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void anAdLoadedWithPageOneIsPlacedFullWidthOnThePageAfter() {
        // A NativeContentAd that returns only what the content-ad row shows; a null logo and an
        // empty image list leave those views empty.
        NativeContentAd ad = new NativeContentAd() {
            public CharSequence getHeadline() { return "Held ad"; }
            public CharSequence getBody() { return "Body"; }
            public CharSequence getCallToAction() { return "Open"; }
            public CharSequence getAdvertiser() { return "Advertiser"; }
            public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
            public NativeAd.Image getLogo() { return null; }
        };
        // as the loaded listener does: the ad is held, and the next load is past page 1's end
        fragment.nativeAds.add(ad);
        fragment.loadAd(11);
        // Holding an ad does not insert it; the list is still page one.
        assertEquals(6, ContentData.items.size());

        showLastRow();
        // 13 is page two's six wallpapers plus the held ad, on top of the six already there.
        TestSupport.idleUntil(() -> ContentData.items.size() == 13);
        // The ad goes first after page one, at index 6.
        assertSame(ad, ContentData.items.get(6));
        fragment.recyclerView.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idle();
        NativeContentAdView row = (NativeContentAdView) fragment.recyclerView.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("Held ad", ((TextView) row.getHeadlineView()).getText().toString());
        // A span size of 2 in a two-column grid means the ad row spans the full width.
        assertEquals(2, ((GridLayoutManager) fragment.recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(6));
    }

    private void showLastRow() {
        // Scrolling to the last index and running the looper lets RecyclerView bind that row, and
        // binding the last row is what asks for the next page.
        fragment.recyclerView.scrollToPosition(ContentData.items.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean noCallRunning() {
        // Retrofit uses an OkHttpClient as its call factory when none is given, and
        // runningCallsCount counts asynchronous calls still in flight.
        return ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0;
    }
}

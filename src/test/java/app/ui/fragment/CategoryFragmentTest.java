package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.az.swaminarayanringtone.TestSupport;
import com.az.swaminarayanringtone.activity.FullWallPaperShow;
import com.az.swaminarayanringtone.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.api.ApiClient;
import app.data.model.WallpaperItem;
import app.model.ContentData;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    private CategoryFragment fragment;

    @Before
    public void openTheWallpaperTab() {
        ContentData.items.clear();
        ContentData.wallpapers.clear();
        TestSupport.serverUp();
        openAMainScreen();
    }

    private void openAMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.viewPager.setCurrentItem(1);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) fragment = (CategoryFragment) f;
        }
        TestSupport.idleUntil(() -> fragment.recyclerView.getAdapter() != null);
    }

    @Test
    public void firstPageFillsATwoColumnGridOnceOnASecondMainScreenAndATapOpensTheViewerAtThatId() {
        assertEquals(6, fragment.recyclerView.getAdapter().getItemCount());
        openAMainScreen();
        TestSupport.idleUntil(() -> noCallRunning());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6, ContentData.wallpapers.size());
        assertEquals(6, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) fragment.recyclerView.getLayoutManager()).getSpanCount());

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
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        TestSupport.idleUntil(() -> ContentData.items.size() == 6 && !swipe.isRefreshing());

        assertEquals(6, ContentData.wallpapers.size());
        assertEquals(101, (int) ContentData.wallpapers.get(0).getId());
        assertEquals(6, fragment.recyclerView.getAdapter().getItemCount());
    }

    private void showLastRow() {
        fragment.recyclerView.scrollToPosition(ContentData.items.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean noCallRunning() {
        return ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0;
    }
}

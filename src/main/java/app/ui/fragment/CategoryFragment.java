/*
 * Shows wallpapers in a two-column grid that grows page by page from a Retrofit call, with native
 * ads placed among them. Each response is appended to the shared lists ContentData.items and
 * ContentData.wallpapers. The adapter shows items, which also receives the ads. The first page
 * builds the adapter and the grid and starts the ad requests. Reaching the last item loads the
 * next page, and later pages notify the adapter and place the held ads. A swipe refresh clears the
 * lists, the held ads and the counters, then starts again from page 1.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.Singleton.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import app.model.ContentData;
import app.adapter.WallpaperAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.data.model.WallpaperItem;
import app.data.model.WallpaperResponse;

public class CategoryFragment extends Fragment {

    RecyclerView recyclerView;
    WallpaperAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    /**
     * cur_page of the latest successful response. Its only use is choosing between appending to
     * the adapter and building a new one.
     */
    int lastPage;
    Toolbar toolbar;
    private GridLayoutManager gridLayoutManager;
    /**
     * The page number last requested. It is pre-incremented before each next-page request and
     * reset to 1 on refresh.
     */
    int page = 1;


    /**
     * The list index where the next held ad goes. insertAds moves it forward by 7 after each
     * insertion, and loadAd also uses it as its step between requests.
     */
    public int adInterval = 6;
    /**
     * Ads that have loaded but are not yet placed. They are held until the list is long enough to
     * receive them.
     */
    public List<NativeAd> nativeAds = new ArrayList<>();

    private void bindViews(View v) {
        recyclerView = v.findViewById(R.id.categories_recyclerview);
        swipeRefresh = v.findViewById(R.id.activity_main_swipe_refresh_layout);
        toolbar = v.findViewById(R.id.toolbar);
    }


    private void loadPage(int number, int pageno) {
        ApiService api = ApiClient.getClient().create(ApiService.class);

        Call<WallpaperResponse> call = api.getWallpapers(number, pageno);

        call.enqueue(new Callback<WallpaperResponse>() {
            @Override
            public void onResponse(Call<WallpaperResponse> call, Response<WallpaperResponse> response) {

                // The refresh spinner stops on any response, including one whose status is not 1.
                if (swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);

                try {


                    if (response.body().getStatus() == 1) {

                        lastPage = response.body().getCurPage();
                        final List<WallpaperItem> data = response.body().getData();

                        for (int i = 0; i < data.size(); i++) {
                            String image = data.get(i).getImage();
                            // Unboxing into int throws on a null count. The catch below then ends
                            // handling, so that item and the rest of the page are not added.
                            int download = data.get(i).getDownloads();
                            int view = data.get(i).getViews();
                            int id = data.get(i).getId();
                            String title = data.get(i).getTitle();

                            // Each item is copied and added to both shared lists, so wallpapers
                            // holds only wallpapers while items also receives ads.
                            WallpaperItem item = new WallpaperItem(id, view, download, image, title);
                            ContentData.items.add(item);
                            ContentData.wallpapers.add(item);

                        }

                        // An existing adapter with cur_page above 1 is just notified. loadAd
                        // receives the list size, which is already at the end, so it requests no
                        // ads and only places the held ones.
                        if (adapter != null && lastPage > 1) {
                            adapter.notifyDataSetChanged();
                            loadAd(ContentData.items.size());
                        } else {
                            // This branch runs when there is no adapter yet or cur_page is at most
                            // 1, and it rebuilds the adapter and the grid. Example with the
                            // default interval and 6 items: loadAd(5) requests one ad, then
                            // loadAd(11) stops, and insertAds keeps the ad because index 6 is not
                            // inside a 6-item list.
                            loadAd(adInterval - 1);
                            adapter = new WallpaperAdapter(getActivity(), ContentData.items);
                            recyclerView.setHasFixedSize(true);
                            gridLayoutManager = new GridLayoutManager(getActivity(), 2);

                            // native ads take the full width of the grid
                            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    // Anything other than the two ad types, including a
                                    // WallpaperItem, takes one of the two columns.
                                    Object recyclerViewItem = ContentData.items.get(position);
                                    if (recyclerViewItem instanceof NativeContentAd) {
                                        return 2;
                                    }else if (recyclerViewItem instanceof NativeAppInstallAd) {
                                        return 2;
                                    }
                                    return 1;
                                }
                            });

                            recyclerView.setLayoutManager(gridLayoutManager);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnLastItemListener(new WallpaperAdapter.OnLastItemListener() {
                                @Override
                                public void onLastItemReached() {
                                    // The pre-increment stores the next number before the request,
                                    // so each trigger asks for the page after the one last
                                    // requested.
                                    loadPage(6, ++page);
                                }

                            });

                        }


                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<WallpaperResponse> call, Throwable t) {

                // A failed request is only logged, and no fields change.
                Log.e("", t.toString());
            }

        });
    }


    // inserts the loaded native ads into the list, one every 7 positions starting at adInterval
    private void insertAds() {
        if (nativeAds.size() <= 0) {
            return;
        }

        // The loop runs over a copy because ads are removed from nativeAds inside it. Removing
        // them from the list being iterated would throw ConcurrentModificationException.
        for (NativeAd ad : new ArrayList<>(nativeAds)) {

            // Once adInterval reaches the list end, the remaining held ads are kept for a later
            // page.
            if (adInterval >= ContentData.items.size()) {
                return;
            }

            // Example: 20 wallpapers, 3 held ads and adInterval 6 put the ads at 6, 13 and 20. The
            // list grows to 23, six wallpapers sit between ads, and adInterval ends at 27.
            ContentData.items.add(adInterval, ad);
            nativeAds.remove(ad);
            adInterval = adInterval + 7;

        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.categories_wise_wallpaper_activity, container, false);
        bindViews(view);
        // The shared lists are static and outlive this view. Without clearing them, a recreated
        // view would append to the old contents.
        ContentData.items.clear();
        ContentData.wallpapers.clear();
        loadPage(6, page);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ContentData.items.clear();
                ContentData.wallpapers.clear();
                // The adapter is notified right after clearing, so the old rows disappear before
                // the new page arrives.
                if (adapter != null) adapter.notifyDataSetChanged();
                nativeAds.clear();
                page=1;
                // Resetting adInterval makes the ad placement start again at index 6 of the fresh
                // list.
                adInterval=6;
                loadPage(6, page);
            }
        });

        TextView bannerLoadingText = view.findViewById(R.id.tv_banner_loading);
        FrameLayout adViewContainer = view.findViewById(R.id.ad_view_container);
        MyApplication.getInstance().addBannerAd(getActivity(), adViewContainer, bannerLoadingText);
        return view;
    }



    // loads native ads one after another until the position passes the end of the list
    public void loadAd(final int positions) {
        // Ends the chain once positions reaches the list size, then places every held ad that
        // fits.
        if (positions>= ContentData.items.size()) {
            insertAds();
            return;
        }
        try {

            // Each call builds a loader for one ad, which may be either a content ad or an
            // app-install ad.
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.admob_native));

            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeAd) {
                    nativeAds.add(nativeAd);
                    // The loaded ad is held, and the chain moves adInterval further on, so one
                    // request is made per step.
                    loadAd(positions+ adInterval);
                }
            });

            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                    nativeAds.add(nativeAppInstallAd);
                    loadAd(positions+adInterval);

                }
            });

            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("NativeAdsActivity", "The previous native ad failed to load. Attempting to load another.");
                    // A failure also moves the chain forward, so that slot is skipped rather than
                    // retried, and the chain still reaches its end.
                    loadAd(positions+ adInterval);

                }
            };

            AdLoader adLoader = builder.withAdListener(adListener).build();
            AdRequest.Builder requestBuilder = new AdRequest.Builder();

            requestBuilder.addTestDevice("018F8300A26F37D72927D3665952C9C3");
            adLoader.loadAd(requestBuilder.build());
        } catch (Exception e1) {
        }

    }


}

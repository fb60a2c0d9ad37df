/*
 * Shows a vertical list of ringtones from ContentData.loadRingtones and requests a banner through
 * the application's helper. The ads area is shown only if a network connection exists when the
 * view is created.
 */
package app.ui.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.Singleton.MyApplication;

import java.util.ArrayList;

import app.model.ContentData;
import app.adapter.RingtoneAdapter;
import app.data.model.RingtoneItem;

public class RingtonesFragment extends Fragment {

    RecyclerView recyclerView;
    RingtoneAdapter adapter;
    ArrayList<RingtoneItem> items = new ArrayList<>();
    ConstraintLayout adsLayout;

    /**
     * getActiveNetworkInfo returns null when there is no default network, so either null or not
     * connected gives false. It calls getActivity, so it works only while the fragment is
     * attached, as it is in onCreateView.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ringtones_fragment, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        adsLayout = view.findViewById(R.id.linear_ads);

        // Each time the view is created, the loaded list replaces the empty list the field started
        // with.
        items = ContentData.loadRingtones();
        adapter = new RingtoneAdapter(getActivity(), items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        TextView bannerLoadingText = view.findViewById(R.id.tv_banner_loading);
        FrameLayout adViewContainer = view.findViewById(R.id.ad_view_container);
        // The banner is requested whatever the network state; only the visibility of the ads area
        // depends on the check below.
        MyApplication.getInstance().addBannerAd(getActivity(), adViewContainer, bannerLoadingText);
        // Checked once, when the view is created. A later change in connectivity does not update
        // the visibility.
        if (isNetworkAvailable()) {
            adsLayout.setVisibility(View.VISIBLE);

        } else {
            adsLayout.setVisibility(View.GONE);
        }
        return view;
    }
}

/*
 * Ties each asset view of the app-install ad layout to its role on the ad view, as soon as the
 * holder is built. An ad bound to the row later fills those views by role.
 */
package app.core.content.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.az.swaminarayanringtone.R;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

/**
 * Row of an app-install ad: registers the layout's asset views on its NativeAppInstallAdView, so
 * WallpaperAdapter's populate method finds them.
 */
public class AppInstallAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * The inflated row must itself be a NativeAppInstallAdView, or the cast throws
     * ClassCastException. An id that is missing from the layout makes findViewById return null,
     * and that null is what gets registered for the role.
     */
    public AppInstallAdViewHolder(View view) {
        super(view);
        // Headline, body and call to action are registered the same way in ContentAdViewHolder;
        // icon, price, store and star rating are specific to app-install ads.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) view;
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
    }
}

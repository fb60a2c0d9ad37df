/*
 * Ties each asset view of the content ad layout to its role on the ad view, as soon as the holder
 * is built. An ad bound to the row later fills those views by role.
 */
package app.core.content.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.az.swaminarayanringtone.R;
import com.google.android.gms.ads.formats.NativeContentAdView;

/**
 * Row of a content ad: registers the layout's asset views on its NativeContentAdView, so
 * WallpaperAdapter's populate method finds them.
 */
public class ContentAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * The inflated row must be a NativeContentAdView, or the cast throws ClassCastException. An id
     * missing from the layout is registered as null.
     */
    public ContentAdViewHolder(View view) {
        super(view);
        NativeContentAdView adView = (NativeContentAdView) view;
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        // Advertiser, image and logo take the place that icon, price, store and stars have in
        // AppInstallAdViewHolder.
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
    }
}

/*
 * Renders one scrolling list in which wallpapers and two kinds of native ads share a single
 * List<Object>. getItemViewType picks the row kind from the item's runtime class, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then either fills the ad view
 * or loads the wallpaper thumbnail with Glide and wires a tap that opens the full-screen viewer.
 * Binding a row of any kind at the last index notifies the OnLastItemListener, if one is set, so
 * the owner can react when the end of the list is shown.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.activity.FullWallPaperShow;
import com.az.swaminarayanringtone.activity.MainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import app.core.content.holder.AppInstallAdViewHolder;
import app.core.content.holder.ContentAdViewHolder;
import app.data.model.WallpaperItem;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional: null until setOnLastItemListener is called, and each bind checks it before use.
     */
    OnLastItemListener listener;
    private final Context context;
    /**
     * Holds WallpaperItem objects mixed with NativeAppInstallAd and NativeContentAd objects; an
     * item of any other class is treated as a wallpaper and fails the WallpaperItem cast in
     * onBindViewHolder.
     */
    private final List<Object> items;

    public WallpaperAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks decides the type, and anything that is neither ad class falls
        // through to WALLPAPER_TYPE.
        Object recyclerViewItem = items.get(position);
        if (recyclerViewItem instanceof NativeAppInstallAd) {
            return AD_TYPE;
        } else if (recyclerViewItem instanceof NativeContentAd) {
            return CONTENT_AD_TYPE;
        } else {
            return WALLPAPER_TYPE;
        }
    }

    private static final int WALLPAPER_TYPE = 0;
    private static final int AD_TYPE = 1;
    private static final int CONTENT_AD_TYPE = 2;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Unknown types fall to the default branch and get a wallpaper holder, which matches how
        // getItemViewType treats unknown items.
        switch (viewType) {
            case AD_TYPE:
                View appInstallAdLayout = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.ad_app_install_item, viewGroup, false);
                return new AppInstallAdViewHolder(appInstallAdLayout);


            case CONTENT_AD_TYPE:
                View contentAdLayout = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.content_ad_item, viewGroup, false);
                return new ContentAdViewHolder(contentAdLayout);


            case WALLPAPER_TYPE:
            default:
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.recent_fragment_adapter, viewGroup, false);
                return new WallpaperViewHolder(itemView);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {

            case AD_TYPE:

                // Uses >= so the notification fires when the final index is bound, for example
                // position 9 of 10 items; it fires again each time that row is rebound.
                if (position >= getItemCount() - 1) {
                    if (listener != null) {
                        listener.onLastItemReached();
                    }
                }

                //Ad
                NativeAppInstallAd nativeAppInstallAd = (NativeAppInstallAd) items.get(position);
                // The root view of ad_app_install_item is cast to NativeAppInstallAdView, so that
                // layout's root must be that view class.
                NativeAppInstallAdView adView = (NativeAppInstallAdView) holder.itemView;
                populateAppInstallAd(nativeAppInstallAd, adView);

                break;

            case CONTENT_AD_TYPE:

                if (position >= getItemCount() - 1) {
                    if (listener != null) {
                        listener.onLastItemReached();
                    }
                }

                //Ad
                NativeContentAd nativeContentAd = (NativeContentAd) items.get(position);
                // The same rule holds for content_ad_item: its root must be a NativeContentAdView.
                NativeContentAdView adViewContent = (NativeContentAdView) holder.itemView;
                populateContentAd(nativeContentAd, adViewContent);

                break;


            default:
            case WALLPAPER_TYPE:

                WallpaperViewHolder holderWallpaper = (WallpaperViewHolder) holder;

                // The cast relies on getItemViewType having found that this item is neither ad
                // class.
                final WallpaperItem recent = (WallpaperItem) items.get(position);


                if (position >= getItemCount() - 1) {
                    if (listener != null) {
                        listener.onLastItemReached();
                    }
                }

                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(recent.getImage());

                // The progress bar is hidden only once the image is ready; after a failed load it
                // stays visible.
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holderWallpaper.progressBar.setVisibility(View.GONE);

                        // Returning false lets Glide still put the drawable into the thumbnail;
                        // returning true would leave the thumbnail unset.
                        return false;
                    }
                });

                requestBuilder.into(holderWallpaper.thumbnail);


                holderWallpaper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The item is looked up again at tap time, using the position captured
                        // when the row was bound.
                        WallpaperItem wallpaper = (WallpaperItem) items.get(position);

                        Intent intent = new Intent(context, FullWallPaperShow.class);

                        // Sends three values: the current page of MainActivity's static pager, the
                        // tapped list index and the wallpaper's id.
                        intent.putExtra("POSITION", MainActivity.viewPager.getCurrentItem());
                        intent.putExtra("POS", position);
                        intent.putExtra("IMAGEID", wallpaper.getId());
                        context.startActivity(intent);
                    }
                });

        }
    }


    public class WallpaperViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ProgressBar progressBar;

        WallpaperViewHolder(View convert) {
            super(convert);
            thumbnail = itemView.findViewById(R.id.recent_img);
            progressBar = itemView.findViewById(R.id.recent_progrss);
        }
    }

    // Native Ads
    private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        // Optional fields use INVISIBLE rather than GONE, so the layout keeps their space and the
        // other views do not shift.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        // The rating arrives as a Double and is converted with floatValue for the RatingBar.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Hands the ad object to its view after the asset views are filled, so the ads SDK can
        // link those views to this ad.
        adView.setNativeAd(nativeAppInstallAd);

    }

    private void populateContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first image is shown; with an empty list the image view keeps whatever it
        // already held.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some assets are optional: they may or may not be included.
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);

    }

    /**
     * Called from onBindViewHolder, on the UI thread, whenever the last index is bound.
     */
    public interface OnLastItemListener {
        void onLastItemReached();
    }

    /**
     * Replaces any earlier listener; passing null turns the notifications off.
     */
    public void setOnLastItemListener(OnLastItemListener _listener) {
        listener = _listener;
    }

}

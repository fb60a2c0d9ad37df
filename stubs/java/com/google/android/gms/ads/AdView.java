// Stand-in for the Google Mobile Ads SDK: a banner view whose requests never fill; it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        // It can be set again in this stub; the real AdView throws if a size is already set.
        this.adSize = adSize;
    }

    /** No fill; the app sets no listener on banners, so there is no one to tell. */
    public void loadAd(AdRequest request) {
        Log.d("Ads", "banner " + adUnitId + ": no fill");
    }
}

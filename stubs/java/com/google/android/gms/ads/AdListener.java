// Stand-in for the Google Mobile Ads SDK: listener of an ad service that never fills.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

/*
 * Holds the app-wide ad and push-notification setup. onCreate builds one shared interstitial and
 * ad request, starts the first interstitial load, stores itself in the static instance, and
 * configures the OneSignal SDK with the two inner handlers. Activities reach this object through
 * getApplicationContext or getInstance and call showInterstitialAd, which shows an ad only once it
 * has finished loading. After each close, the listener set in loadInterstitialAd starts another
 * load. addBannerAd builds a new adaptive banner in a given container and loads it through
 * loadBannerAd and getAdSize. Opening a notification whose data carries package_name sends the
 * user to that app's store page.
 */
package com.az.swaminarayanringtone.Singleton;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.az.swaminarayanringtone.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyApplication extends com.az.swaminarayanringtone.MyApplication {

    /**
     * Static, so every activity sees the same interstitial; it stays null until onCreate assigns
     * it.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Built once in onCreate and reused for every interstitial load, including the reloads after
     * each close.
     */
    AdRequest adRequest;

    /**
     * Points at the most recent banner made by addBannerAd; loadBannerAd sizes and loads whatever
     * this field holds.
     */
    private AdView adView;

    /**
     * onCreate overwrites this with the running application object; getInstance returns whatever
     * is stored here when it is called.
     */
    public static MyApplication instance = new MyApplication();

    private AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Dividing by density turns pixels into dp, the unit the adaptive size call takes; for
        // example 1080 px at density 2.75 gives (int) 392.7 = 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Needs adView to be set first, which addBannerAd does just before calling this. The local
     * request here is built without the test device that the interstitial request adds.
     */
    private void loadBannerAd(Activity mContext) {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get an ad size and set it on the ad view.
        AdSize adSize = getAdSize(mContext);
        adView.setAdSize(adSize);

        // Load an ad into the AdView.
        adView.loadAd(adRequest);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Does nothing while no ad is loaded, so callers can invoke it on every tap without checking
     * first.
     */
    public void showInterstitialAd(){
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

    /**
     * A new listener is set on every call and replaces the previous one. Closing an ad calls this
     * method again, so a fresh ad is fetched after each display. A failed load is not retried
     * here; the interstitial stays unloaded until this method runs again.
     */
    public void loadInterstitialAd(){
        interstitialAd.loadAd(adRequest);   //Load the ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                loadInterstitialAd();   //Load the next ad

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }
        });
    }

    /**
     * The fade-out on loadingView repeats without end (repeat -1). Each call creates a new AdView
     * and overwrites the field, so only the latest banner is reachable through adView.
     */
    public void addBannerAd(Activity context, FrameLayout adContainer,View loadingView){

        // A repeat count of -1 keeps the loading view fading with no end; this method never stops
        // that animation or hides the view.
        YoYo.with(Techniques.FadeOut)
                .duration(700)
                .repeat(-1)
                .playOn(loadingView);


        adView = new AdView(context);

        adView.setAdUnitId(context.getResources().getString(R.string.adaptive_banner_ad_unit_id));

        // The banner joins the container before the load is requested, so it fills in once an ad
        // arrives.
        adContainer.addView(adView);

        loadBannerAd(context);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        interstitialAd =new InterstitialAd(this);

        AdRequest.Builder builder = new AdRequest.Builder();

        builder.addTestDevice("018F8300A26F37D72927D3665952C9C3");

        adRequest = builder.build();

        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));

        loadInterstitialAd();

        // From this point getInstance returns the running application object.
        instance = this;

        // Notifications that arrive while the app is in the foreground are shown as system
        // notifications.
        OneSignal.OSInFocusDisplayOption displayOption = OneSignal.OSInFocusDisplayOption.Notification;
        OneSignal.Builder oneSignalBuilder = OneSignal.startInit(this);
        oneSignalBuilder.inFocusDisplaying(displayOption);
        oneSignalBuilder.e(true);
        oneSignalBuilder.setNotificationReceivedHandler(new NotificationReceivedHandler());
        oneSignalBuilder.setNotificationOpenedHandler(new NotificationOpenedHandler());
        oneSignalBuilder.init();

        OneSignal.G(true);
        OneSignal.H(true);
    }

    /**
     * Only logs the package_name value from the incoming notification data; nothing else changes.
     */
    class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

        @Override
        public void notificationReceived(OSNotification result) {
            JSONObject data = result.payload.additionalData;

            if (data != null) {

                // The null fallback makes customKey null when the key is absent, so the log line
                // runs only when the key exists.
                String customKey = data.optString("package_name", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }

        }
    }

    class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

        @Override
        public void notificationOpened(final OSNotificationOpenResult result) {

            // The store launch and action logging run 500 ms later, on a Handler tied to the
            // calling thread's looper.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    OSNotificationAction.ActionType actionType = result.action.type;
                    JSONObject jsonObject =  result.notification.payload.additionalData;

                    if (jsonObject != null) {

                        String customKey = jsonObject.optString("package_name", null);
                        if (customKey != null) {
                            Log.i("OneSignalExample", "customkey set with value: " + customKey);
                            try {
                                try {

                                    // The market: scheme is tried first. If no app handles it, the
                                    // ActivityNotFoundException branch opens the web store page
                                    // instead. FLAG_ACTIVITY_NEW_TASK is needed because this
                                    // starts an activity from the application context, not from an
                                    // activity.
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + customKey)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(
                                            new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                                            + customKey)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            }
                            catch (Exception e){
                                // Any other failure from either launch is caught here and goes no
                                // further.
                                e.getMessage();
                            }

                        }

                    }


                    // Button taps are logged inside the same delayed task, after the store launch
                    // attempt.
                    if (actionType == OSNotificationAction.ActionType.ActionTaken) {
                        Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);

                    }


                }
            }, 500);



        }

    }
}

/*
 * Runs the launch screen: it binds views, requests app info for this package from the API and, on
 * success, stores the version name and privacy-policy link in preferences and fills the linked-app
 * list shown in a horizontal RecyclerView. It also loads a native ad into a placeholder and wires
 * the Start, Share, Rate and More actions. It compares a version name saved on an earlier run
 * against the hard-coded build version to offer an update. Starting the next screen goes through
 * the application's interstitial ad when one is loaded, and Back goes through an exit dialog that
 * can end the activity.
 */
package com.az.swaminarayanringtone.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.Singleton.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.adapter.LinkListAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.ringtone.main.api.response.AppItem;
import app.ringtone.main.api.response.AppResponse;
import app.data.model.ThumbnailItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class Start_Activity extends AppCompatActivity {
    private UnifiedNativeAd nativeAd;
    RelativeLayout startLayout, shareLayout, rateLayout;
    TextView moreText, developerText;
    RecyclerView recyclerView;
    LinkListAdapter adapter;
    /**
     * Backing list shared with the adapter built in onCreate; loadItems appends to this same
     * instance, so it must not be replaced by a new list.
     */
    ArrayList<ThumbnailItem> items = new ArrayList<>();
    MyApplication application;
    ProgressBar progressBar;
    LinearLayout linearRecyLayout;

    /**
     * Preferences file named "version", opened in onCreate and written by the API callback in
     * loadItems.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Parsed form of the stored version name, set only when that name parses as a double.
     */
    Double latestVersion;

    /**
     * Static so other screens can read them; developerName and privacyPolicyUrl stay null until a
     * successful response, and savedPrivacyPolicy holds what an earlier run stored, or an empty
     * string.
     */
    public static String latestVersionName, developerName, privacyPolicyUrl, savedPrivacyPolicy;


    /**
     * Shows the spinner and hides the list, then fetches app info keyed by this package name;
     * success and failure both swap that visibility back.
     */
    private void loadItems() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ApiService service = ApiClient.getClient().create(ApiService.class);
        Call<AppResponse> call = service.getAppInfo(getPackageName());
        call.enqueue(new Callback<AppResponse>() {
            @Override
            public void onResponse(Call<AppResponse> call, Response<AppResponse> response) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                try {
                    // Only status 1 counts as success. Any exception here, such as a null body on
                    // an error response, is swallowed and leaves the list and stored values as
                    // they were.
                    if (response.body().getStatus() == 1) {
                        List<AppItem> appItems = response.body().getItems();

                        developerName = response.body().getTitle();
                        developerText.setText(developerName);
                        latestVersionName = response.body().getVersionName();
                        privacyPolicyUrl = response.body().getPrivacyPolicy();
                        // Uses prefsEditor, which onCreate assigns after calling loadItems;
                        // Retrofit delivers this callback on the main thread, so it runs only
                        // after onCreate has returned.
                        prefsEditor.putString("versionname", Start_Activity.latestVersionName);
                        prefsEditor.putString("privacy_policy", Start_Activity.privacyPolicyUrl);
                        // commit writes synchronously, so these values are on disk for the version
                        // check on the next launch.
                        prefsEditor.commit();
                        // Each app entry becomes a ThumbnailItem of name, thumbnail URL and target
                        // URL, appended in response order.
                        for (int i = 0; i < appItems.size(); i++) {
                            String name = appItems.get(i).getName();
                            String thumbUrl = appItems.get(i).getThumb();
                            String url = appItems.get(i).getUrl();
                            ThumbnailItem item = new ThumbnailItem(name, thumbUrl, url);
                            items.add(item);
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<AppResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Log.e("", t.toString());
            }
        });
    }

    /**
     * Checked once in onCreate to decide whether the linked-app container is shown; returns true
     * only for an active network that reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Each asset view is registered on the ad view before setNativeAd so the SDK can tie clicks
     * and impressions to them. For a missing optional asset, INVISIBLE keeps its space in the
     * layout, while the icon uses GONE so its space collapses.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        // Only ads with video get lifecycle callbacks; the end callback does nothing beyond the
        // default.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Opens this app's store page through a market URI; used by Rate, by the exit dialog's Rate Us
     * and by the update dialog.
     */
    public static void openPlayStore(Context context) {
        Intent viewIntent =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(viewIntent);
    }

    /**
     * Requests one native ad whose video starts muted, using the ad unit id from the admob_native
     * string resource. A failed load does nothing, leaving the placeholder as the layout defines
     * it.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // Destroys the previously held ad before replacing it, so only the one on screen
                // stays held; onDestroy releases the last one.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_unified_view, null);
                populateNativeAdView(ad, adView);
                // Clears the placeholder first so a later load replaces the shown ad instead of
                // stacking a second view.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sends plain text containing the store link for this package, letting the user pick the app
     * to share with.
     */
    public static void shareApp(Context context) {
        final String appPackageName = context.getPackageName();
        Intent sentIntent = new Intent();
        sentIntent.setAction(Intent.ACTION_SEND);
        sentIntent.putExtra(
                Intent.EXTRA_TEXT, "Hey there! I just found amazing Swaminarayan Ringtone & wallpapers of Swaminarayan God with HD quality, Try it now by click here you will loved it if you love God : "
                        + "https://play.google.com/store/apps/details?id=" + appPackageName);
        sentIntent.setType("text/plain");
        context.startActivity(sentIntent);
    }

    /**
     * Last step of the exit flow: its Close button finishes this activity.
     */
    public void showThankYouDialog() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(Start_Activity.this, SweetAlertDialog.NORMAL_TYPE);
        pDialog.setTitleText("Thank You!");
        pDialog.setContentText("For our using app!");
        pDialog.setConfirmText("Close");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                finish();
            }
        });
        pDialog.show();
    }

    /**
     * Takes over Back: No closes the dialog, Rate Us opens the store page while the dialog stays
     * open, and Yes shows the interstitial and then the thank-you dialog. An exception while
     * building it is printed and no dialog appears.
     */
    public void showExitDialog() {
        try {
            final Dialog dialog = new Dialog(Start_Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.exit_dailog);
            TextView txtNo = dialog.findViewById(R.id.txt_no);
            TextView txtRateUs = dialog.findViewById(R.id.txt_rateus);
            TextView txtYes = dialog.findViewById(R.id.txt_yes);

            txtNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            txtRateUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPlayStore(Start_Activity.this);
                }
            });

            txtYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the thank-you dialog opens so only one of
                    // them is on screen.
                    application.showInterstitialAd();
                    dialog.dismiss();
                    showThankYouDialog();
                }
            });

            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Must run after setContentView and before any code that uses these fields, as onCreate orders
     * it.
     */
    public void bindViews() {
        startLayout = findViewById(R.id.rl_start);
        shareLayout = findViewById(R.id.rl_share);
        rateLayout = findViewById(R.id.rl_rate);
        recyclerView = findViewById(R.id.recyclerview);
        moreText = findViewById(R.id.txt_more);
        developerText = findViewById(R.id.txt_developer);
        progressBar = findViewById(R.id.progressbar);
        linearRecyLayout = findViewById(R.id.linear_recy);
    }

    /**
     * Confirm opens the store page without closing the dialog; Cancel dismisses it.
     */
    public void showUpdateDialog() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(Start_Activity.this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Update Available");
        pDialog.setContentText("A new version of\n" + getString(R.string.app_name) + " \n is available. Please update to version");
        pDialog.setConfirmText("Update");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                openPlayStore(Start_Activity.this);
            }
        });
        pDialog.setCancelText("Cancel");
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                pDialog.dismiss();
            }
        });
        pDialog.show();
    }

    /**
     * Back never finishes the activity directly; the exit dialog decides.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startscreen_activity_1);

        bindViews();
        // Starts the request before the adapter and preferences exist; its response is handled
        // only after onCreate returns.
        loadItems();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        }

        application = (MyApplication) getApplication();

        // The adapter wraps the same items list that the loadItems callback appends to.
        adapter = new LinkListAdapter(this, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a loaded interstitial, navigation waits until the ad closes; otherwise it
                // happens at once. Both paths load a fresh interstitial after starting
                // MainActivity so a later tap may have one ready.
                if (application.interstitialAd.isLoaded()) {

                    application.showInterstitialAd();

                    // Replaces the interstitial's listener on each such tap, so only the latest
                    // close handler runs.
                    application.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(Start_Activity.this, MainActivity.class);
                            startActivity(i);
                            application.loadInterstitialAd();
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_in);
                        }
                    });
                } else {
                    Intent i = new Intent(Start_Activity.this, MainActivity.class);
                    startActivity(i);
                    application.loadInterstitialAd();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_in);
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp(Start_Activity.this);
            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStore(Start_Activity.this);
            }
        });


        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searches the store for the developer name taken from the last successful
                // response and held in the static field.
                Intent moreApps = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + developerName));
                startActivity(moreApps);
            }
        });


        // Connectivity is checked only here; the container keeps this visibility if the network
        // changes later.
        if (isNetworkAvailable()) {
            linearRecyLayout.setVisibility(View.VISIBLE);
        } else {
            linearRecyLayout.setVisibility(View.GONE);
        }

        loadNativeAd();

        // Build version compared against the stored one; the literal must be raised with each
        // release for the comparison to stay meaningful.
        Double currentVersion = Double.parseDouble("6.3");

        prefs = getSharedPreferences("version", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Reads the value saved by an earlier run's response, since this launch's request has not
        // finished yet, with 1.0 as the first-launch default. This local name hides the static
        // field of the same name.
        String latestVersionName = prefs.getString("versionname", "1.0");

        // Stays empty until a response has been stored.
        savedPrivacyPolicy = prefs.getString("privacy_policy", "");

        // Offer an update when the stored latest version is newer than this build
        if (latestVersionName != null) {
            // A stored "6.4" gives 6.3 < 6.4, so the dialog shows, while "6.3" or "1.0" does not.
            // A name that is not a plain decimal offers no update.
            try {
                latestVersion = Double.parseDouble(latestVersionName);
                if (currentVersion < latestVersion) {
                    showUpdateDialog();
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the held native ad before the activity is torn down.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}

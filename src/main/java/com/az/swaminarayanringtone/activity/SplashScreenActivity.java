/*
 * Shows a full-screen splash and checks connectivity. When online it fetches and activates
 * Firebase Remote Config, then copies the web URL into the shared MyApplication instance and the
 * ad, app-info and dialog settings into Prefs, and opens Start_Activity after a delay. Offline, an
 * error dialog offers only an exit. The fetch listener is bound to the activity, and onRestart
 * fetches again if that listener never ran, while onDestroy clears the pending launch. An empty
 * web URL ends the flow at a toast, leaving the user on the splash screen.
 */
package com.az.swaminarayanringtone.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.az.swaminarayanringtone.MyApplication;
import com.az.swaminarayanringtone.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.safedk.android.utils.Logger;

import prefs.Prefs;

public class SplashScreenActivity extends AppCompatActivity {
    int primaryColor;
    int accentColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        primaryColor= ContextCompat.getColor(this, R.color.colorPrimary);
        accentColor= ContextCompat.getColor(this, R.color.colorAccent);

        // requestWindowFeature must come before setContentView, since the framework throws if a
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);

        // isNetworkAvailable shows the error dialog itself when it fails, so nothing more happens
        // here offline and remoteConfig stays null.
        if (isNetworkAvailable()) {
            remoteConfig = FirebaseRemoteConfig.getInstance();

            // The builder is left at its defaults, so the library's default minimum fetch interval
            // applies.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            fetchRemoteConfig();
        }

    }
    private FirebaseRemoteConfig remoteConfig;
    // Set once the fetch's listener has run; until then a return to this screen fetches again.
    private boolean fetchHandled;
    private final Handler handler = new Handler();

    @Override
    protected void onRestart() {
        super.onRestart();
        // remoteConfig is null when the network check failed, so no fetch happens then;
        // fetchHandled stops another fetch once a result has been applied.
        if (remoteConfig != null && !fetchHandled) {
            fetchRemoteConfig();
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the delayed launch,
        // so a destroyed splash never starts Start_Activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // All three checks must pass; getActiveNetworkInfo returns null when there is no active
        // network, and the first check catches that before the other calls.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        showErrorDialog("NETWORK");
        return false;
    }


    private void fetchRemoteConfig() {
        // Binding the listener to this activity drops it if the activity stops before the fetch
        // completes; onRestart then fetches again.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // Set whether or not the task succeeded; after a failed fetch,
                        // applyRemoteConfig reads whatever values are currently active.
                        fetchHandled = true;
                        applyRemoteConfig();
                    }
                });
    }

    private void applyRemoteConfig(){
        // getString returns an empty string for a key with no value; in that case nothing is
        // stored and no launch is scheduled.
        if(remoteConfig.getString("fab_web_application").equals("")){
            Toast.makeText(this, "\"Something went wrong!\", \"Please try again to get connected\"", Toast.LENGTH_SHORT).show();
        }else {
            // Kept only on the shared application object, unlike the values below, which go to
            // Prefs.
            MyApplication.getInstance().webUrl = remoteConfig.getString("fab_web_application");
            // Two values are stored as booleans and the rest as strings, each under the upper-case
            // form of its remote key, for example fab_web_dialog_url becoming FAB_WEB_DIALOG_URL.
            Prefs.putBoolean("FAB_GOOGLE_AD", remoteConfig.getBoolean("fab_google_ad"), SplashScreenActivity.this);
            Prefs.putBoolean("FAB_WEB_DIALOG_SHOW", remoteConfig.getBoolean("fab_web_dialog_show"), SplashScreenActivity.this );
            Prefs.putString("FAB_WEB_ADX_OPEN", remoteConfig.getString("fab_web_adx_open"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_ADX_BANNER", remoteConfig.getString("fab_web_adx_banner"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_ADX_NATIVE", remoteConfig.getString("fab_web_adx_native"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_ADX_REWARDED", remoteConfig.getString("fab_web_adx_rewarded"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_ADX_REWARDED_INTERSTITIAL", remoteConfig.getString("fab_web_adx_rewarded_interstitial"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_ADX_INTERSTITIAL", remoteConfig.getString("fab_web_adx_interstitial"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_APPLOVIN_OPEN", remoteConfig.getString("fab_web_applovin_open"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_APPLOVIN_BANNER", remoteConfig.getString("fab_web_applovin_banner"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_APPLOVIN_NATIVE", remoteConfig.getString("fab_web_applovin_native"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_APPLOVIN_REWARDED", remoteConfig.getString("fab_web_applovin_rewarded"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_APPLOVIN_INTERSTITIAL", remoteConfig.getString("fab_web_applovin_interstitial"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_APP_VERSION", remoteConfig.getString("fab_web_app_version"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_APP_PRIVACY_POLICY", remoteConfig.getString("fab_web_app_privacy_policy"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_APP_DEVELOPER", remoteConfig.getString("fab_web_app_developer"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_APP_EMAIL", remoteConfig.getString("fab_web_app_email"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_DIALOG_TITLE", remoteConfig.getString("fab_web_dialog_title"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_DIALOG_APP_LOGO", remoteConfig.getString("fab_web_dialog_app_logo"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_DIALOG_APP_BANNER", remoteConfig.getString("fab_web_dialog_app_banner"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_DIALOG_APP_NAME", remoteConfig.getString("fab_web_dialog_app_name"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_DIALOG_APP_DESCRIPTION", remoteConfig.getString("fab_web_dialog_app_description"), SplashScreenActivity.this);
            Prefs.putString("FAB_WEB_DIALOG_URL", remoteConfig.getString("fab_web_dialog_url"), SplashScreenActivity.this);

            // The delay is 3500 ms, on the main looper; closing this screen before then cancels it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // finish only marks the activity to close, so startActivity and the transition
                    // below still run after it.
                    finish();
                    // SafeDK instrumentation log before the activity launch
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                    startActivity(new Intent(SplashScreenActivity.this, Start_Activity.class));
                    // The same splash_transition animation is used for both the entering and the
                    // exiting screen.
                    overridePendingTransition(R.anim.splash_transition, R.anim.splash_transition);
                }
            }, 3500L);
        }
    }

    /**
     * Called from isNetworkAvailable with NETWORK, which gives the title NETWORK PROBLEM; the
     * message names the internet whatever result is passed.
     */
    public void showErrorDialog(String result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so back presses and taps outside cannot dismiss it; Exit, which closes
        // the splash, is the only way out.
        builder.setCancelable(false);
        builder.setTitle(result + " PROBLEM");
        builder.setMessage(" No Internet Connection!");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();

    }
}

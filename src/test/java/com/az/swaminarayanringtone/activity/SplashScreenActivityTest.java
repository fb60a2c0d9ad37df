/*
 * Drives SplashScreenActivity under Robolectric, with TestSupport marking the server up or down.
 * Online, the splash fetches a config, stores its web URL on MyApplication and its ad keys in the
 * default preferences, then opens Start_Activity after 3500 ms of looper time. A fetch that got no
 * answer while the screen was stopped is made again on return. With no active network it shows a
 * dialog whose Exit finishes the activity. With no config values it toasts and opens nothing.
 */
package com.az.swaminarayanringtone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.az.swaminarayanringtone.MyApplication;
import com.az.swaminarayanringtone.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.URI;
import java.time.Duration;

import app.api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void onlineSavesTheConfigAndOpensTheStartScreenAfterThreeAndAHalfSeconds() {
        TestSupport.serverUp();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The reply's timing is not fixed, so idleUntil runs the looper until the URL is set
        // instead of for a fixed time.
        TestSupport.idleUntil(() -> MyApplication.getInstance().webUrl != null);

        assertEquals("https://example.com/app", MyApplication.getInstance().webUrl);
        assertEquals("adx-banner-id", PreferenceManager.getDefaultSharedPreferences(app).getString("FAB_WEB_ADX_BANNER", null));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("FAB_GOOGLE_AD", false));
        // Nothing has started yet; the next screen waits for the delay.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Advancing 3500 ms of looper time lets the delayed start run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Start_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFetchLeftUnansweredWhileTheScreenIsAwayIsMadeAgainOnReturn() throws Exception {
        TestSupport.serverDown();
        ActivityController<SplashScreenActivity> splash;
        // A bare socket holds the API port instead of the server, so the first request connects
        // but is never answered.
        try (ServerSocket silent = new ServerSocket(URI.create(ApiClient.BASE_URL).getPort())) {
            splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
            // The screen is paused and stopped while that request is still waiting.
            splash.pause().stop();
            // Accepting and closing the one connection ends it with no reply; leaving the try
            // block frees the port.
            silent.accept().close();
        }
        TestSupport.serverUp();
        // Coming back must make the request again, now to a live server, and go on to
        // Start_Activity.
        splash.restart().resume();
        TestSupport.idleUntil(() -> MyApplication.getInstance().webUrl != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(Start_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheNetworkDialogWhoseExitFinishes() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button exit = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Exit", exit.getText().toString());
        TestSupport.click(exit);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withNoConfigValuesItToastsAndStays() {
        TestSupport.serverDown();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The toast is the sign that the fetch finished without usable values.
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);

        // Five seconds is past the 3500 ms delay, yet no next screen has been started.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

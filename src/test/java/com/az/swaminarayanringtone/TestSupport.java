/*
 * Helpers shared by the Robolectric tests. serverUp and serverDown manage one StubServer on the
 * backend's port, and idleUntil lets network threads and the main looper advance together.
 * ringtoneMedia gives the shadow media player durations for the raw ringtones, and click runs a
 * click along with what it posted.
 */
package com.az.swaminarayanringtone;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.model.ContentData;
import stubserver.StubServer;

/** What the tests share: the stub server, waiting on the main looper, the host's media info. */
public final class TestSupport {

    /**
     * Held across tests so serverUp starts at most one server until serverDown clears it.
     */
    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the stub server once; it serves every test after. */
    public static void serverUp() {
        // The port comes from ApiClient.BASE_URL, so the app's requests reach this server.
        if (server == null) server = StubServer.start(URI.create(ApiClient.BASE_URL).getPort());
    }

    /** Stops the server and drops the config values that an earlier fetch activated. */
    public static void serverDown() {
        if (server != null) server.stop();
        // Cleared even if no server was running, so the next serverUp always starts a new one.
        server = null;
        // Nulling FirebaseRemoteConfig's static "instance" makes the next lookup build a fresh
        // one.
        ReflectionHelpers.setStaticField(FirebaseRemoteConfig.class, "instance", null);
    }

    /** Runs the main looper, 50 ms of app time per step, until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline is real time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // fail throws an AssertionError, which ends the loop.
            if (System.currentTimeMillis() > end) fail("condition not reached");
            try {
                // The real sleep gives network threads time to answer; idleFor below only moves
                // the main looper's clock.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Each step runs main-looper tasks due within the next 50 ms, including delayed ones;
            // one second of waiting is therefore well over a second of app time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The host's media info for the 20 raw ringtones: 3 s each. */
    public static void ringtoneMedia(Context context) {
        for (int i = 0; i < 20; i++) {
            // Reads the ringtone list again on every pass; it needs at least 20 entries, or get
            // throws IndexOutOfBoundsException.
            int id = ContentData.loadRingtones().get(i).getResourceId();
            // The key is the android.resource URI of the raw resource id. MediaInfo(3000, 0) gives
            // a 3000 ms duration with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
    }

    /** Clicks the view and runs what the click posted. */
    public static void click(View view) {
        // performClick runs the listener on the spot; idle() then runs anything posted that is
        // already due, but not later delayed tasks.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Runs the app the way a device would, inside Robolectric, and captures each screen it reaches on
 * its own. The test starts StubServer on the backend's port and reads the manifest's launch
 * intent. It then builds that activity and advances the main looper until the activity starts
 * another one, and repeats with that intent. After each wait, show prints the visible texts of the
 * window and any open dialog and saves a picture; collect walks the view tree for show.
 */
package com.az.swaminarayanringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import stubserver.StubServer;

/**
 * Starts the app as Android does, in Robolectric: the stub server, the Application named in the
 * manifest, then the MAIN/LAUNCHER activity. The app follows its own flow; each screen it reaches
 * is printed with its visible texts and drawn to target/screens/NAME.png. Nothing here clicks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // The port comes from the same BASE_URL the app's Retrofit client uses, so every request
        // the app makes reaches this server.
        StubServer server = StubServer.start(URI.create(ApiClient.BASE_URL).getPort());
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // The package manager resolves the MAIN/LAUNCHER activity from the manifest; if there
            // is none, the intent is null, the loop never runs and nothing is printed.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            // Each pass shows one screen; the chain ends when a screen starts no activity within
            // its wait.
            while (intent != null) {
                // asSubclass throws ClassCastException if the component named in the intent is not
                // an Activity.
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the activity through create, start, resume and visible, so its
                // window has views before the wait begins.
                screen = Robolectric.buildActivity(type, intent).setup().get();
                // Cleared so the wait below ends only on an activity started after this screen was
                // built.
                intent = null;
                // Ten seconds of the app's time, run at about a fifth of real time for the network.
                for (int step = 0; step < 100 && intent == null; step++) {
                    // idleFor moves only the main looper's clock; the real sleep gives the network
                    // threads time to answer before the callbacks they post are run.
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    // The earliest started intent is taken off the queue; the first one found ends
                    // this screen's wait and becomes the next screen.
                    intent = shadowOf(app).getNextStartedActivity();
                }
                // The screen is captured after the wait, so it shows whatever data and dialogs
                // arrived during the ten seconds.
                show(screen);
            }
        } finally {
            // Runs even when building or showing a screen throws, so the port is released for
            // later runs.
            server.stop();
        }
    }

    /**
     * Prints the screen's texts, the texts of the latest dialog if it is showing, and a PNG of the
     * decor view named after the activity's simple class name.
     */
    private static void show(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("== Screen: " + name);
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        for (String t : texts) System.out.println("   " + t);
        // Only the most recently created dialog is checked, and it is printed only while it is
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // The list is reused, so it is cleared first; the dialog line then holds only the
            // dialog's own texts, joined with " | ".
            texts.clear();
            collect(dialog.getWindow().getDecorView(), texts);
            System.out.println("   [dialog] " + String.join(" | ", texts));
        }
        View root = screen.getWindow().getDecorView();
        // A decor view that has never been laid out has zero size, and Bitmap.createBitmap rejects
        // a zero width or height, so no picture is drawn in that case.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            // Creates target/screens relative to the working directory; if it already exists,
            // nothing changes.
            dir.mkdirs();
            // Because the file is named after the class, a screen reached twice replaces its
            // earlier picture.
            File png = new File(dir, name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + png.getPath());
        }
    }

    /**
     * Walks the tree depth first in child order, so texts appear in layout order.
     */
    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) return;
        // Any TextView subclass counts, buttons included; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become spaces so each text prints on one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}

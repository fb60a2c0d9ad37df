/*
 * Opens FullScreenActivity with the URL of one wallpaper image on StubServer. The test waits for
 * the image to load, then checks that a tap on it closes the activity.
 */
package com.az.swaminarayanringtone.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class FullScreenActivityTest {

    @Test
    public void showsTheImageOfTheUrlAndATapGoesBack() {
        TestSupport.serverUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenActivity.class)
                .putExtra("URL", ApiClient.BASE_URL + "images/107.jpg");
        FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        ImageView image = screen.findViewById(R.id.imgFull);

        // Loading runs in the background, so the looper and network are advanced until the
        // ImageView has a drawable.
        TestSupport.idleUntil(() -> image.getDrawable() != null);
        // Checked before the tap, so finishing is caused by the tap.
        assertFalse(screen.isFinishing());
        TestSupport.click(image);
        assertTrue(screen.isFinishing());
    }
}

/*
 * Drives Start_Activity under Robolectric and checks the app info it loads from the test server,
 * its buttons, the update dialog triggered by a saved version name, and the exit dialog reached
 * through back. resetStatics clears the four static fields a launch fills in, so one test's values
 * do not carry into the next. The loaded developer name, version name and privacy-policy URL are
 * checked on screen and in the version preferences. next and assertView take started intents from
 * the queue one at a time.
 */
package com.az.swaminarayanringtone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * The store page for this package, opened by rate, by the update dialog and by the exit
     * dialog's rate button.
     */
    private static final String STORE = "market://details?id=com.az.swaminarayanringtone";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() {
        Start_Activity.developerName = null;
        Start_Activity.latestVersionName = null;
        Start_Activity.privacyPolicyUrl = null;
        Start_Activity.savedPrivacyPolicy = null;
    }

    @Test
    public void loadsTheAppInfoAndItsButtonsOpenMainShareAndTheStore() {
        TestSupport.serverUp();
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        RecyclerView list = start.findViewById(R.id.recyclerview);
        // The list only fills after the reply arrives, so the test idles until it has rows.
        TestSupport.idleUntil(() -> list.getChildCount() > 0);

        assertEquals("Sample Studio", ((TextView) start.findViewById(R.id.txt_developer)).getText().toString());
        SharedPreferences version = app.getSharedPreferences("version", Context.MODE_PRIVATE);
        // The version name from the reply is saved under versionname, and the policy URL is both
        // kept in the static field and saved under privacy_policy.
        assertEquals("6.3", version.getString("versionname", null));
        assertEquals(Start_Activity.privacyPolicyUrl, version.getString("privacy_policy", null));
        assertTrue(Start_Activity.privacyPolicyUrl.endsWith("/privacy"));
        assertEquals(4, list.getAdapter().getItemCount());
        // No update dialog, because the saved 6.3 brings none, as the next test shows.
        assertNull(ShadowDialog.getLatestDialog());

        // Tapping the first row opens that app's store page.
        TestSupport.click(list.getChildAt(0));
        assertView("https://play.google.com/store/apps/details?id=com.example.quotes");
        TestSupport.click(start.findViewById(R.id.rl_start));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        TestSupport.click(start.findViewById(R.id.rl_share));
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.az.swaminarayanringtone"));
        TestSupport.click(start.findViewById(R.id.rl_rate));
        assertView(STORE);
        TestSupport.click(start.findViewById(R.id.txt_more));
        assertView("http://play.google.com/store/search?q=pub:Sample Studio");
    }

    @Test
    public void aSavedVersionAboveThisOneShowsTheUpdateDialog() {
        // A saved name equal to this app's version shows no dialog.
        saveVersion("6.3");
        Robolectric.buildActivity(Start_Activity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        saveVersion("6.3.1"); // not a plain decimal: the screen opens, with no dialog
        Robolectric.buildActivity(Start_Activity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        // 6.4 is a plain decimal above this app's version, so the update dialog shows.
        saveVersion("6.4");
        Robolectric.buildActivity(Start_Activity.class).setup();
        SweetAlertDialog update = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("Update Available", title(update));
        // Confirm opens the store page; cancel then closes the dialog.
        TestSupport.click(update.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertView(STORE);
        TestSupport.click(update.findViewById(cn.pedant.SweetAlert.R.id.cancel_button));
        assertFalse(update.isShowing());
    }

    @Test
    public void backShowsTheExitDialogWhoseYesLeadsToTheThankYouClose() {
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // No closes the exit dialog and leaves the activity running, so back can open it again.
        TestSupport.click(exit.findViewById(R.id.txt_no));
        assertFalse(exit.isShowing());

        start.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        // Rate opens the store without closing the dialog, since yes is clicked on it next.
        TestSupport.click(exit.findViewById(R.id.txt_rateus));
        assertView(STORE);
        TestSupport.click(exit.findViewById(R.id.txt_yes));
        assertFalse(exit.isShowing());
        SweetAlertDialog thanks = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Thank You!", title(thanks));
        // Finishing waits for the thank-you dialog's confirm, not for yes itself.
        assertFalse(start.isFinishing());
        TestSupport.click(thanks.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertTrue(start.isFinishing());
    }

    private void saveVersion(String name) {
        // commit rather than apply, so the value is written before the next launch reads it.
        app.getSharedPreferences("version", Context.MODE_PRIVATE).edit().putString("versionname", name).commit();
    }

    private static String title(Dialog dialog) {
        // Reads the title straight from the SweetAlert layout's title_text view.
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertView(String url) {
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}

/*
 * Exercises MediaPlayer_Activity under Robolectric, whose shadow MediaPlayer lets the tests read
 * data sources, states and positions without real audio. launch calls TestSupport.ringtoneMedia,
 * then builds the activity with a position extra that picks the track. The tests then reach into
 * its fields (player, seekBar, buttons, handler) directly. Tests cover the playback controls and
 * their release on back, wrap-around of next and previous, and the auto-play preference. They also
 * cover the set-ringtone flow: a confirm dialog, a copy of the raw track under
 * myRingtonFolder/Audio on external storage, a MediaStore row, then the system default, or the
 * write-settings screen when that grant is refused.
 */
package com.az.swaminarayanringtone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void playsTheRingtoneWithItsControlsAndBackStopsIt() {
        // frames wait for the clock, so the banner label's endless fade does not move it
        ShadowChoreographer.setPaused(true);
        // Position 3 plays R.raw._4 here, so the resource number is one above the position.
        MediaPlayer_Activity a = launch(3);
        assertTrue(a.player.isPlaying());
        assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw._4), shadowOf(a.player).getDataSource());
        assertEquals("Swaminarayan Mantra", a.titleText.getText().toString());
        // Max and the duration label are in whole seconds: a 3-second track gives max 3 and "00:03
        // " with its trailing space.
        assertEquals(3, a.seekBar.getMax());
        assertEquals("00:03 ", a.durationText.getText().toString());
        // After 1000 ms of looper time the progress runnable has moved the position label to
        // 00:01.
        idle(1000);
        assertEquals("00:01", a.positionText.getText().toString());
        // A user change to progress 2 seeks to 2 × 1000 = 2000 ms; idle(0) runs whatever is
        // already due before the position is read.
        shadowOf(a.seekBar).getOnSeekBarChangeListener().onProgressChanged(a.seekBar, 2, true);
        idle(0);
        assertEquals(2000, a.player.getCurrentPosition());

        TestSupport.click(a.playPauseButton);
        assertFalse(a.player.isPlaying());
        TestSupport.click(a.playPauseButton);
        assertTrue(a.player.isPlaying());
        // Kept so the player released by back can still be checked, whatever a.player holds
        // afterwards.
        MediaPlayer player = a.player;
        a.onBackPressed();
        // Back must release the player to END and remove the progress callback, so nothing keeps
        // polling a released player after the screen closes.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(a.handler.hasCallbacks(a.progressRunnable));
        assertTrue(a.isFinishing());
    }

    @Test
    public void nextAndPreviousWrapAtTheEndsAndReleaseAPausedPlayer() {
        // Position 19 is the last track: next wraps to position 0's title, and previous wraps back
        // to this one.
        MediaPlayer_Activity a = launch(19);
        // Pausing first shows that a paused player, not only a playing one, is released when the
        // track changes.
        TestSupport.click(a.playPauseButton);
        MediaPlayer paused = a.player;
        TestSupport.click(a.nextButton);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        assertEquals("Swaminarayan Narayan", a.titleText.getText().toString());
        assertTrue(a.player.isPlaying());
        TestSupport.click(a.previousButton);
        assertEquals("Mare javu che Sriji Dham", a.titleText.getText().toString());
        assertTrue(a.player.isPlaying());
    }

    @Test
    public void autoPlayIsKeptInPrefsAndAdvancesOnCompletion() {
        // The toggle is stored in the mypre preferences under trueKey, so the second launch reads
        // what the first one wrote.
        SharedPreferences prefs = app.getSharedPreferences("mypre", Context.MODE_PRIVATE);
        MediaPlayer_Activity off = launch(0);
        assertFalse(off.autoPlayToggle.isChecked());
        // 3500 ms lets track 0 reach its end; with auto-play off, completion leaves the title as
        // it was and stops playback.
        idle(3500);
        assertEquals("Swaminarayan Narayan", off.titleText.getText().toString());
        assertFalse(off.player.isPlaying());
        TestSupport.click(off.autoPlayToggle);
        assertTrue(prefs.getBoolean("trueKey", false));

        // A fresh activity on the same track starts with the toggle on, read back from the
        // preference.
        MediaPlayer_Activity on = launch(0);
        assertTrue(on.autoPlayToggle.isChecked());
        idle(3500);
        // With auto-play on, completion moves to position 1 and starts it playing.
        assertEquals("Narayan Narayan", on.titleText.getText().toString());
        assertTrue(on.player.isPlaying());
        TestSupport.click(on.autoPlayToggle);
        assertFalse(prefs.getBoolean("trueKey", true));
    }

    @Test
    public void withoutTheWriteSettingsGrantTheCopyIsMadeAndTheSettingsScreenAsked() throws Exception {
        // An errored WRITE_SETTINGS app-op makes the system report that settings cannot be
        // written, which sends the flow down the permission branch.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MediaPlayer_Activity a = launch(0);
        TestSupport.click(a.ringtoneButton);
        SweetAlertDialog sure = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure Set Ringtone?", sure.getTitleText());
        confirm(sure);

        // The copy is written before the grant is checked; its bytes equal raw resource _1, the
        // track at position 0.
        assertArrayEquals(a.getResources().openRawResource(R.raw._1).readAllBytes(), Files.readAllBytes(copyOf("Swaminarayan Narayan").toPath()));
        SweetAlertDialog allow = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Allow Permission", allow.getTitleText());
        // The refusal opens a second dialog; the first one keeps its question title rather than
        // being reused.
        assertEquals("Are You Sure Set Ringtone?", sure.getTitleText());
        // No ringtone setting is written while the grant is missing.
        assertNull(Settings.System.getString(a.getContentResolver(), Settings.System.RINGTONE));
        // Cleared so the next intent read is the one the Allow dialog starts.
        shadowOf(app).clearNextStartedActivities();
        confirm(allow);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The settings screen is aimed at this app through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void withTheGrantTheRingtoneAndTheAlarmAreRegisteredAndSet() {
        // No app-op is set here, so this launch takes the granted branch.
        MediaPlayer_Activity a = launch(5);
        // The list is read after the clicks below, so the test relies on it reflecting inserts
        // made later.
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(a.getContentResolver()).getInsertStatements();
        TestSupport.click(a.ringtoneButton);
        SweetAlertDialog ringtone = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        confirm(ringtone);
        // On success the same dialog turns into the done state; no new dialog opens.
        assertEquals("Done", ringtone.getTitleText());
        assertEquals("Ringtone Set Success", ringtone.getContentText());
        ContentValues row = rows.get(0).getContentValues();
        // The row points MediaStore at the copy of position 5's track and flags it as a ringtone.
        assertEquals(copyOf("Avsar Avyore").getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // Inserts here get ids 1 then 2 in order, so the default ringtone becomes the first row's
        // URI with id 1.
        assertEquals(ContentUris.withAppendedId(rows.get(0).getUri(), 1), RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_RINGTONE));

        TestSupport.click(a.alarmButton);
        confirm((SweetAlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(rows.get(1).getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        // The alarm row is the second insert, id 2, and becomes the default alarm.
        assertEquals(ContentUris.withAppendedId(rows.get(1).getUri(), 2), RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_ALARM));
    }

    @Test
    public void aCopyOrARowThatCannotBeMadeIsReportedAndTheRingtoneStaysAsItWas() {
        MediaPlayer_Activity a = launch(0);
        ContentResolver resolver = a.getContentResolver();
        // A known prior value, so the test can show that both failures leave it untouched.
        Settings.System.putString(resolver, Settings.System.RINGTONE, "content://media/external/audio/media/7");
        assertTrue(copyOf("Swaminarayan Narayan").mkdirs()); // a folder holds the copy's name
        TestSupport.click(a.ringtoneButton);
        confirm((SweetAlertDialog) ShadowDialog.getLatestDialog());
        // The copy fails, so the user gets a toast and no MediaStore row is inserted.
        assertEquals("unable to set as  Ringtone", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(resolver).getInsertStatements().isEmpty());

        // Removing the blocking folder lets the second attempt get past the copy and fail at the
        // insert instead.
        assertTrue(copyOf("Swaminarayan Narayan").delete());
        // Under the MediaStore authority, this provider answers every insert with null.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; } // the row is refused
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // Reset so the toast checked next can only come from the second attempt.
        ShadowToast.reset();
        TestSupport.click(a.ringtoneButton);
        SweetAlertDialog sure = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        confirm(sure);
        // The confirm dialog is closed even when the ringtone cannot be set.
        assertFalse(sure.isShowing());
        assertEquals("unable to set as  Ringtone", ShadowToast.getTextOfLatestToast());
        assertEquals("content://media/external/audio/media/7", Settings.System.getString(resolver, Settings.System.RINGTONE));
    }

    private MediaPlayer_Activity launch(int position) {
        // Runs before every build, including a second launch within the same test.
        TestSupport.ringtoneMedia(app);
        Intent intent = new Intent(app, MediaPlayer_Activity.class).putExtra("position", position);
        // Only create, start and resume run here, not the visible step that setup adds.
        return Robolectric.buildActivity(MediaPlayer_Activity.class, intent).create().start().resume().get();
    }

    private static File copyOf(String name) {
        // The path where the activity is expected to write its copy of the named track.
        return new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/" + name + ".mp3");
    }

    private static void confirm(SweetAlertDialog dialog) {
        // confirm_button is an id from the SweetAlert library's own dialog layout.
        TestSupport.click(dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    private static void idle(long millis) {
        // Advances the main-looper clock by millis and runs everything due in that span; 0 runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

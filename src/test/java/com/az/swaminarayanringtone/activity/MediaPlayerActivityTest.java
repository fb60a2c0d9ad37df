package com.az.swaminarayanringtone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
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
        MediaPlayer_Activity a = launch(3);
        assertTrue(a.player.isPlaying());
        assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw._4), shadowOf(a.player).getDataSource());
        assertEquals("Swaminarayan Mantra", a.titleText.getText().toString());
        assertEquals(3, a.seekBar.getMax());
        assertEquals("00:03 ", a.durationText.getText().toString());
        idle(1000);
        assertEquals("00:01", a.positionText.getText().toString());
        shadowOf(a.seekBar).getOnSeekBarChangeListener().onProgressChanged(a.seekBar, 2, true);
        idle(0);
        assertEquals(2000, a.player.getCurrentPosition());

        TestSupport.click(a.playPauseButton);
        assertFalse(a.player.isPlaying());
        TestSupport.click(a.playPauseButton);
        assertTrue(a.player.isPlaying());
        MediaPlayer player = a.player;
        a.onBackPressed();
        assertFalse(player.isPlaying());
        assertTrue(a.isFinishing());
    }

    @Test
    public void nextAndPreviousWrapAtTheEnds() {
        MediaPlayer_Activity a = launch(19);
        TestSupport.click(a.nextButton);
        assertEquals("Swaminarayan Narayan", a.titleText.getText().toString());
        assertTrue(a.player.isPlaying());
        TestSupport.click(a.previousButton);
        assertEquals("Mare javu che Sriji Dham", a.titleText.getText().toString());
        assertTrue(a.player.isPlaying());
    }

    @Test
    public void autoPlayIsKeptInPrefsAndAdvancesOnCompletion() {
        SharedPreferences prefs = app.getSharedPreferences("mypre", Context.MODE_PRIVATE);
        MediaPlayer_Activity off = launch(0);
        assertFalse(off.autoPlayToggle.isChecked());
        idle(3500);
        assertEquals("Swaminarayan Narayan", off.titleText.getText().toString());
        assertFalse(off.player.isPlaying());
        TestSupport.click(off.autoPlayToggle);
        assertTrue(prefs.getBoolean("trueKey", false));

        MediaPlayer_Activity on = launch(0);
        assertTrue(on.autoPlayToggle.isChecked());
        idle(3500);
        assertEquals("Narayan Narayan", on.titleText.getText().toString());
        assertTrue(on.player.isPlaying());
        TestSupport.click(on.autoPlayToggle);
        assertFalse(prefs.getBoolean("trueKey", true));
    }

    @Test
    public void withoutTheWriteSettingsGrantTheCopyIsMadeAndTheSettingsScreenAsked() throws Exception {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MediaPlayer_Activity a = launch(0);
        TestSupport.click(a.ringtoneButton);
        SweetAlertDialog sure = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure Set Ringtone?", sure.getTitleText());
        confirm(sure);

        assertArrayEquals(a.getResources().openRawResource(R.raw._1).readAllBytes(), Files.readAllBytes(copyOf("Swaminarayan Narayan").toPath()));
        SweetAlertDialog allow = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Allow Permission", allow.getTitleText());
        assertEquals("Are You Sure Set Ringtone?", sure.getTitleText());
        assertNull(Settings.System.getString(a.getContentResolver(), Settings.System.RINGTONE));
        shadowOf(app).clearNextStartedActivities();
        confirm(allow);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void withTheGrantTheRingtoneAndTheAlarmAreRegisteredAndSet() {
        MediaPlayer_Activity a = launch(5);
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(a.getContentResolver()).getInsertStatements();
        TestSupport.click(a.ringtoneButton);
        SweetAlertDialog ringtone = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        confirm(ringtone);
        assertEquals("Done", ringtone.getTitleText());
        assertEquals("Ringtone Set Success", ringtone.getContentText());
        ContentValues row = rows.get(0).getContentValues();
        assertEquals(copyOf("Avsar Avyore").getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertEquals(ContentUris.withAppendedId(rows.get(0).getUri(), 1), RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_RINGTONE));

        TestSupport.click(a.alarmButton);
        confirm((SweetAlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(rows.get(1).getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertEquals(ContentUris.withAppendedId(rows.get(1).getUri(), 2), RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_ALARM));
    }

    private MediaPlayer_Activity launch(int position) {
        TestSupport.ringtoneMedia(app);
        Intent intent = new Intent(app, MediaPlayer_Activity.class).putExtra("position", position);
        return Robolectric.buildActivity(MediaPlayer_Activity.class, intent).create().start().resume().get();
    }

    private static File copyOf(String name) {
        return new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/" + name + ".mp3");
    }

    private static void confirm(SweetAlertDialog dialog) {
        TestSupport.click(dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

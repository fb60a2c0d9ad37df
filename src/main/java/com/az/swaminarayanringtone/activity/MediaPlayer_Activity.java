/*
 * Plays a list of bundled ringtone audio resources one at a time, with play/pause, next/previous,
 * a seek bar and an auto-play toggle. It can also copy the current sound to external storage and
 * register it as the device ringtone or alarm. onCreate loads the list, picks the starting entry
 * from the launching intent, creates the MediaPlayer and wires the controls. playNext and
 * playPrevious replace that one shared player, and a Handler runnable copies its position into the
 * seek bar and time text once a second. Navigation goes through a counter that shows an
 * interstitial on every fifth move when one is loaded, and setting a ringtone or alarm can also
 * wait for an interstitial to close before writing to MediaStore and system settings.
 */
package com.az.swaminarayanringtone.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.Singleton.MyApplication;
import com.google.android.gms.ads.AdListener;

import app.model.ContentData;
import app.data.model.RingtoneItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Receives the player's completion callback itself, so each MediaPlayer it creates is registered
 * with setOnCompletionListener(this).
 */
public class MediaPlayer_Activity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    SeekBar seekBar;
    /**
     * Created in onCreate and shared by the progress runnable; onBackPressed clears all of its
     * pending callbacks.
     */
    Handler handler;
    Runnable progressRunnable;
    ImageView playPauseButton, nextButton, previousButton, coverImage, alarmButton, ringtoneButton;
    TextView positionText, durationText, titleText;
    /**
     * The single active player; playNext and playPrevious stop, release and null it before
     * creating the next one, and onBackPressed releases it.
     */
    MediaPlayer player;
    ToggleButton autoPlayToggle;
    Toolbar toolbar;
    boolean autoPlay;
    SharedPreferences prefs;
    MyApplication app;
    /**
     * Length of the current track in milliseconds, refreshed by updateDurationText.
     */
    Integer duration = 0;
    /**
     * Replaced in onCreate by the list from ContentData; index is a position in this list.
     */
    ArrayList<RingtoneItem> items = new ArrayList<>();
    ConstraintLayout adsLayout;
    /**
     * index is the position of the playing item; counter counts navigation moves toward the next
     * interstitial and goes back to 0 on the fifth.
     */
    int index, counter = 0;
    RingtoneItem currentItem;

    /**
     * Permissions checked at startup; any not yet granted are requested together in one request.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
    };

    /**
     * Collects the entries of permissions that are not granted and asks for all of them in one
     * request with code 100. Returns true only when nothing was missing; when something was
     * requested it returns false at once, before the user answers.
     */
    private boolean checkAndRequestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Returns whether the app may write system settings. On Android M and later, when it may not,
     * shows a warning dialog whose confirm button opens the system screen. It returns false
     * without waiting, so the caller must stop and the user has to try again after granting.
     */
    private boolean requestWriteSettingsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText("Allow Permission");
                dialog.setContentText("Allow Modify System Settings ==> ON ");
                dialog.setConfirmText("Ok");
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        openWriteSettingsScreen();
                    }
                });
                dialog.show();
                return false;
            } else {
                return true;
            }
        }
        // Below Android M writing system settings needs no runtime grant
        return true;
    }

    /**
     * True only when there is an active network that reports itself connected; no active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        final ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Opens the per-app modify-system-settings screen, aimed at this app through a package: URI
     * built from its package name. Does nothing below Android M.
     */
    private void openWriteSettingsScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Asks for confirmation, then copies the current item's raw resource to external storage and
     * registers it in MediaStore as the default ringtone or alarm. Exactly "Ringtone" gives a
     * ringtone and any other string is treated as an alarm; setType also appears in every dialog
     * and toast text.
     */
    public void setAsRingtone(final String setType) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("Are You Sure Set " + setType + "?");
        dialog.setConfirmText("yes");
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(final SweetAlertDialog firstDialog) {
                // The item name becomes both the file name and the MediaStore title, so two items
                // with the same name share one file.
                String name = items.get(index).getName();
                //create the target folder for the copied sound
                File soundFolder = new File(Environment.getExternalStorageDirectory(), "/myRingtonFolder/" + "Audio" + "/");
                // mkdirs also creates any missing parent folders; a folder that cannot be created
                // surfaces as the FileNotFoundException when the output stream is opened.
                if (!soundFolder.exists()) {
                    soundFolder.mkdirs();
                }
                String soundFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myRingtonFolder/" + "Audio" + "/";
                // Example: an item named Bell is written under the external storage root as
                // myRingtonFolder/Audio/Bell.mp3.
                final File soundFile = new File(soundFolderPath + "/", name + ".mp3");

                //copy the raw resource into the target folder as .mp3
                InputStream in = getResources().openRawResource(items.get(index).getResourceId());
                FileOutputStream out = null;
                try {
                    // If the file cannot be opened, the user is told and the method returns before
                    // any copying or MediaStore work.
                    out = new FileOutputStream(soundFile.getAbsolutePath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(MediaPlayer_Activity.this, "unable to set as  " + setType, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                // loop. A failed write is logged and the loop moves on to the next chunk.
                byte[] buff = new byte[1024];
                int read = 0;
                try {
                    while ((read = in.read(buff)) > 0) {
                        try {
                            out.write(buff, 0, read);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Each stream is closed in its own try, so a failure closing the input does
                    // not stop the output from being closed.
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The row points MediaStore at the copied file by path; SIZE is read after the
                // output is closed, so it is the length actually written.
                final ContentResolver resolver = getContentResolver();
                ContentValues value = new ContentValues();
                value.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
                value.put(MediaStore.MediaColumns.TITLE, name);
                value.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                value.put(MediaStore.MediaColumns.SIZE, soundFile.length());
                value.put(MediaStore.MediaColumns.ARTIST, getString(R.string.app_name));

                // Only one of the two flags is set, matching the kind chosen by setType.
                if (setType.equals("Ringtone")) {
                    value.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                } else {
                    value.put(MediaStore.Audio.Media.IS_ALARM, true);
                }

                try {

                    // Checked after the copy, so when the grant is missing the file is already on
                    // disk; the next attempt overwrites it.
                    if (!requestWriteSettingsPermission()) {
                        return;
                    }
                    // Both branches run the same steps: delete the old row, insert, then write the
                    // default. In the first branch they run inside onAdClosed(). The player is paused
                    // beforehand and restarted at the top of onAdClosed().
                    if (MyApplication.interstitialAd.isLoaded()) {
                        // Pausing lets the ad play without the tone underneath; onAdClosed
                        // restarts it.
                        player.pause();
                        app.showInterstitialAd();
                        // setAdListener replaces whatever listener the shared interstitial had
                        // before, including one left by the navigation methods.
                        MyApplication.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                player.start();
                                firstDialog.setTitleText("Done");
                                firstDialog.setContentText(setType + " Set Success");
                                firstDialog.setConfirmClickListener(null);
                                firstDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                // getContentUriForPath picks the audio table from the path.
                                // Deleting any row with the same DATA first keeps repeated sets of
                                // the same sound from adding duplicate rows.
                                Uri uri = MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath());
                                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + soundFile.getAbsolutePath() + "\"", null);
                                // The uri returned by insert is the one the defaults below are
                                // pointed at.
                                Uri newUri = resolver.insert(uri, value);
                                try {
                                    // A refused insert gives no uri; the defaults are then left as they were.
                                    if (newUri == null) throw new IllegalStateException("insert refused");
                                    if (setType.equals("Ringtone")) {
                                        // The default is written twice: through RingtoneManager
                                        // and directly into Settings.System, both with the new
                                        // uri.
                                        RingtoneManager.setActualDefaultRingtoneUri(MediaPlayer_Activity.this, RingtoneManager.TYPE_RINGTONE, newUri);
                                        Settings.System.putString(resolver, Settings.System.RINGTONE, newUri.toString());
                                        Toast.makeText(MediaPlayer_Activity.this, "Set As " + setType + " Successfully ", Toast.LENGTH_SHORT).show();

                                    } else {
                                        RingtoneManager.setActualDefaultRingtoneUri(MediaPlayer_Activity.this, RingtoneManager.TYPE_ALARM, newUri);
                                        Settings.System.putString(resolver, Settings.System.ALARM_ALERT, newUri.toString());
                                        Toast.makeText(MediaPlayer_Activity.this, "Set As " + setType + " Successfully ", Toast.LENGTH_SHORT).show();

                                    }
                                } catch (Throwable th) {
                                    // Any failure here, including the refused insert, dismisses
                                    // the dialog that already reads as success and shows an error
                                    // toast instead.
                                    firstDialog.dismiss();
                                    Toast.makeText(MediaPlayer_Activity.this, "unable to set as  " + setType, Toast.LENGTH_SHORT).show();
                                }
                                // Starts loading a fresh interstitial so a later set or navigation
                                // can show one again.
                                app.loadInterstitialAd();
                            }
                        });

                    } else {
                        // No ad is loaded here, so the steps run at once while the player keeps
                        // playing.
                        firstDialog.setTitleText("Done");
                        firstDialog.setContentText(setType + " Set Success");
                        firstDialog.setConfirmClickListener(null);
                        firstDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        Uri uri = MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath());
                        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + soundFile.getAbsolutePath() + "\"", null);
                        Uri newUri = resolver.insert(uri, value);
                        try {
                            if (newUri == null) throw new IllegalStateException("insert refused");
                            if (setType.equals("Ringtone")) {
                                RingtoneManager.setActualDefaultRingtoneUri(MediaPlayer_Activity.this, RingtoneManager.TYPE_RINGTONE, newUri);
                                Settings.System.putString(resolver, Settings.System.RINGTONE, newUri.toString());
                                Toast.makeText(MediaPlayer_Activity.this, "Set As " + setType + " Successfully ", Toast.LENGTH_SHORT).show();

                            } else {
                                RingtoneManager.setActualDefaultRingtoneUri(MediaPlayer_Activity.this, RingtoneManager.TYPE_ALARM, newUri);
                                Settings.System.putString(resolver, Settings.System.ALARM_ALERT, newUri.toString());
                                Toast.makeText(MediaPlayer_Activity.this, "Set As " + setType + " Successfully ", Toast.LENGTH_SHORT).show();

                            }
                        } catch (Throwable th) {
                            firstDialog.dismiss();
                            Toast.makeText(MediaPlayer_Activity.this, "unable to set as  " + setType, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception t) {
                    // Reached by failures from the permission check or from showing the ad; errors
                    // in the MediaStore steps are handled by the inner catches.
                    Log.i("ringtone", t.toString());
                    Toast.makeText(MediaPlayer_Activity.this, "unable to set as  " + setType, Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog.show();
    }


    /**
     * Must run after setContentView and before any other method here, since they all use these
     * fields.
     */
    public void bindViews() {
        seekBar = findViewById(R.id.seekbar);
        playPauseButton = findViewById(R.id.img_play_pause);
        nextButton = findViewById(R.id.img_next);
        previousButton = findViewById(R.id.img_previous);
        positionText = findViewById(R.id.txt_pos);
        durationText = findViewById(R.id.txt_duration);
        autoPlayToggle = findViewById(R.id.toggle_button);
        coverImage = findViewById(R.id.imageview);
        titleText = findViewById(R.id.txt_title);
        toolbar = findViewById(R.id.toolbar);
        adsLayout = findViewById(R.id.linear_ads);
        alarmButton = findViewById(R.id.img_alarm);
        ringtoneButton = findViewById(R.id.img_ringtone);
    }

    /**
     * Formats the track length as mm:ss followed by a space. Example: 125000 ms gives 2 minutes
     * and 125 - 120 = 5 seconds, shown as "02:05 ".
     */
    public void updateDurationText() {
        duration = player.getDuration();
        String time = String.format("%02d:%02d ",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );
        durationText.setText(time);
    }

    protected void startProgressUpdates() {
        // The seek bar works in whole seconds: a 125000 ms track gives a maximum of 125.
        seekBar.setMax(player.getDuration() / 1000);

        // Reschedules itself every 1000 ms even while the player is null, so updates resume once a
        // new player exists; in this class only removeCallbacksAndMessages in onBackPressed ends
        // the loop.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    // Position in milliseconds feeds the text and, divided by 1000, the seek bar:
                    // 65400 ms shows 01:05 and progress 65.
                    int mCurrentPosition = player.getCurrentPosition();
                    int seconds = player.getCurrentPosition() / 1000;
                    seekBar.setProgress(seconds);
                    String time = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(mCurrentPosition),
                            TimeUnit.MILLISECONDS.toSeconds(mCurrentPosition) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mCurrentPosition)));

                    positionText.setText(time);
                }
                handler.postDelayed(progressRunnable, 1000);
            }
        };
        handler.postDelayed(progressRunnable, 1000);
    }

    /**
     * Moves to the next item, wrapping from the last back to the first: with 10 items, index 9
     * becomes 0. The old player is stopped, released and replaced by a new one built from the
     * item's raw resource, which starts at once.
     */
    public void playNext() {
        if (index < items.size() - 1) {
            index++;
            currentItem = items.get(index);
            if (player != null) {
                player.stop();
                player.release();
                player = null;
                playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.plays));
            }
        } else {
            index = 0;
            currentItem = items.get(index);
            if (player != null) {
                player.stop();
                player.release();
                player = null;
                playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.plays));
            }
        }
        // The completion listener has to be set on each new player so auto-play keeps working
        // after a track change.
        player = MediaPlayer.create(this, currentItem.getResourceId());
        player.setOnCompletionListener(this);
        player.start();
        titleText.setText(currentItem.getName());
        // Resets the seek bar maximum to the new track's length and starts another progress loop.
        startProgressUpdates();
        updateDurationText();
        playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pause));
    }

    /**
     * Counts every next move. On the fifth the counter goes back to 0, and if an interstitial is
     * loaded, playback stops, the ad is shown and the move happens only once it closes. Example:
     * moves 1 to 4 change track at once, move 5 waits for the ad, move 6 counts as 1 again.
     */
    public void playNextWithAds() {
        counter++;
        if (counter == 5) {
            if (MyApplication.interstitialAd.isLoaded()) {
                // stop rather than pause, since playNext releases this player anyway when the ad
                // closes.
                player.stop();
                app.showInterstitialAd();
                MyApplication.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        app.loadInterstitialAd();
                        playNext();
                    }
                });
            } else {
                playNext();
            }
            counter = 0;
        } else {
            playNext();
        }
    }

    /**
     * Works like playNext going backwards: from index 0 it wraps to the last item, e.g. 9 with 10
     * items.
     */
    public void playPrevious() {
        if (index > 0) {
            index--;
            currentItem = items.get(index);
            if (player != null) {
                player.stop();
                player.release();
                player = null;
                playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.plays));
            }
        } else {
            index = items.size() - 1;
            currentItem = items.get(index);
            if (player != null) {
                player.stop();
                player.release();
                player = null;
                playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.plays));
            }
        }
        player = MediaPlayer.create(this, currentItem.getResourceId());
        player.setOnCompletionListener(this);
        player.start();
        titleText.setText(currentItem.getName());
        startProgressUpdates();
        updateDurationText();
        playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pause));
    }

    /**
     * Shares counter with playNextWithAds, so next and previous moves together reach the fifth
     * move that may show an ad.
     */
    public void playPreviousWithAds() {
        counter++;
        if (counter == 5) {
            if (MyApplication.interstitialAd.isLoaded()) {
                player.stop();
                app.showInterstitialAd();
                MyApplication.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        app.loadInterstitialAd();
                        playPrevious();
                    }
                });
            } else {
                playPrevious();
            }
            counter = 0;
        } else {
            playPrevious();
        }
    }

    /**
     * Stores the toggle state under "trueKey" in the "mypre" preferences each time it changes;
     * commit writes it before returning. onCompletion reads the toggle itself, not the stored
     * value.
     */
    public void setupAutoPlayToggle() {
        autoPlayToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = prefs.edit();
                if (autoPlayToggle.isChecked()) {
                    editor.putBoolean("trueKey", true);
                    Toast.makeText(MediaPlayer_Activity.this, "Auto-Play On", Toast.LENGTH_SHORT).show();
                } else {
                    editor.putBoolean("trueKey", false);
                    Toast.makeText(MediaPlayer_Activity.this, "Auto-Play Off", Toast.LENGTH_SHORT).show();
                }
                editor.commit();
            }
        });
    }

    /**
     * Releases the player and clears all pending handler work, which stops the progress loop from
     * reading the released player.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (player != null) {
            if (player.isPlaying())
                player.stop();
            player.release();
            player = null;
        }
        handler.removeCallbacksAndMessages(null);
        finish();
        overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_in);
    }

    /**
     * Called by the player when a track ends; advances only while auto-play is checked, and that
     * move counts toward the interstitial counter like a button press.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (autoPlayToggle.isChecked()) {
            playNextWithAds();
        }
    }

    /**
     * setStatusBarColor needs API 21; the NewApi suppression covers that call.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_player_activity);

        bindViews();
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        setSupportActionBar(toolbar);
        app = (MyApplication) getApplication();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(R.string.app_name);
        // Asks for any missing permissions; playback below starts whatever the answer.
        checkAndRequestPermissions();
        prefs = getSharedPreferences("mypre", Context.MODE_PRIVATE);
        setupAutoPlayToggle();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry extras with an int "position" that is a valid index into
        // the loaded list; getInt gives 0 when the key is absent.
        index = bundle.getInt("position");
        items = ContentData.loadRingtones();
        currentItem = items.get(index);

        //set data to views
        titleText.setText(currentItem.getName());
        // setupAutoPlayToggle has already run, so restoring the saved state fires its listener
        // whenever the value differs from the toggle's current state, which shows the toast and
        // saves the same value again.
        autoPlay = prefs.getBoolean("trueKey", false);
        if (!autoPlay) autoPlayToggle.setChecked(false);
        else autoPlayToggle.setChecked(true);

        //Initialize handler, this handler will auto update playing song details after regular interval
        handler = new Handler();

        // player is null on a fresh instance, so this starts the chosen item right away.
        if (player == null) {
            player = MediaPlayer.create(this, currentItem.getResourceId());
            player.setOnCompletionListener(this);
            player.start();
            startProgressUpdates();
            updateDurationText();
            playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pause));
        }

        // Switches between pause and resume on the existing player, keeping the button icon in
        // step.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.plays));
                    player.pause();
                } else {
                    player.start();
                    playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNextWithAds();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPreviousWithAds();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the timer's own setProgress calls, which would otherwise
                // seek back to the start of the current second on each tick; progress is in
                // seconds, so it is scaled to milliseconds.
                if (player != null && fromUser) {
                    player.seekTo(progress * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The banner is requested into its container whatever the network state; the check below
        // only decides, once, whether the ads layout is shown.
        TextView bannerTv = findViewById(R.id.tv_banner_loading);
        FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        MyApplication.getInstance().addBannerAd(this, frameLayout, bannerTv);

        if (isNetworkAvailable()) {
            adsLayout.setVisibility(View.VISIBLE);
        } else {
            adsLayout.setVisibility(View.GONE);
        }
        // The alarm and ringtone buttons run the same flow and differ only in the setType string.
        alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAsRingtone("Alarm");
            }
        });
        ringtoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAsRingtone("Ringtone");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button, releasing the player before
        // leaving.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

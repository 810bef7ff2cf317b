/*
 * Lets the user preview the audio file produced by the editor and register it as the default
 * ringtone, notification sound or alarm. The file path comes from static fields of other classes:
 * RingtonePathHolder.savedPath for the displayed title and RingdroidEditActivity.outputFilePath
 * for playback and registration, so both must be set before this screen opens. The play button
 * toggles a looping MediaPlayer. The three option rows share one onClick that builds media-store
 * values, replaces any existing media-store row for the path, inserts a new one and passes its URI
 * to RingtoneManager. Leaving the screen restarts the task at ThirdSplashActivity.
 */
package com.solrodor.bollywoodringtonemaker.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrodor.bollywoodringtonemaker.R;
import com.solrodor.bollywoodringtonemaker.adsplashexit.activity.BaseAdActivity;
import com.solrodor.bollywoodringtonemaker.adsplashexit.activity.ThirdSplashActivity;
import com.solrodor.bollywoodringtonemaker.ringroid.soundfile.RingdroidEditActivity;
import com.solrodor.bollywoodringtonemaker.ringroid.soundfile.RingtonePathHolder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SetRingActivity extends BaseAdActivity implements View.OnClickListener{
    private ImageView playButton;
    /**
     * Tells the play button's handler whether the preview is currently running.
     */
    private boolean isPlaying;
    /**
     * Created in setupViews so onDestroy always has a player to release; replaced each time
     * playback starts.
     */
    private MediaPlayer mediaPlayer;
    private InterstitialAd interstitialAd;
    List<String> playlist = new ArrayList<>();
    private TextView songNameView;
    private LinearLayout contactLayout , notificationLayout , alarmLayout;

    private void setupViews() {
        ImageView ivHome = (ImageView) findViewById(R.id.iv_home);
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mediaPlayer = new MediaPlayer();
        songNameView = (TextView) findViewById(R.id.txtSongName);
        // Title is the saved file's name with the .m4a suffix removed, so a file named Song.m4a
        // shows as Song.
        songNameView.setText(new File(RingtonePathHolder.savedPath).getName().replace(".m4a" , ""));

        playButton = (ImageView) findViewById(R.id.iv_play);
        Log.e("devlog", "bindView: " + RingdroidEditActivity.outputFilePath);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting always releases the old player and builds and prepares a new one,
                // because a stopped MediaPlayer cannot restart without preparing again. Stopping
                // uses stop, not pause, so every play starts from the beginning.
                if (!isPlaying) {
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(RingdroidEditActivity.outputFilePath);
                        // prepare is synchronous and blocks the main thread until the file is
                        // read. An IOException shows a toast and returns, leaving the icon and
                        // isPlaying unchanged.
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(SetRingActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    playButton.setImageResource(R.drawable.pause);
                    isPlaying = true;
                } else {
                    mediaPlayer.stop();
                    playButton.setImageResource(R.drawable.play);
                    isPlaying = false;
                }
            }
        });

        // All three rows go to this activity's onClick, which tells them apart by view id.
        contactLayout = (LinearLayout) findViewById(R.id.ll_contact);
        contactLayout.setOnClickListener(this);
        notificationLayout = (LinearLayout) findViewById(R.id.ll_notification);
        notificationLayout.setOnClickListener(this);
        alarmLayout = (LinearLayout) findViewById(R.id.ll_Alarm);
        alarmLayout.setOnClickListener(this);
    }

    /**
     * Loads an interstitial ad and shows it as soon as it arrives. The other listener callbacks
     * are empty, so nothing happens on a load error, on dismissal or on a click.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // show is reached only when the ad object exists and reports itself loaded.
                if (interstitialAd != null) {
                    if (!interstitialAd.isAdLoaded()) {

                    } else {
                        interstitialAd.show();
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * After the default back handling finishes this activity, ThirdSplashActivity starts with
     * NEW_TASK and CLEAR_TASK, which replaces the whole task, so back from there cannot return to
     * earlier screens.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, ThirdSplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Registers RingdroidEditActivity.outputFilePath for the role of the tapped row. Every case
     * fills the same columns and differs only in which of IS_RINGTONE, IS_NOTIFICATION and
     * IS_ALARM is true. It deletes any media-store row whose DATA equals the path, so repeated
     * taps do not pile up duplicate rows, then inserts a fresh row and sets the returned URI as
     * the system default for that type.
     */
    public void onClick(View v) {
        Uri newUri;
        File mkFile = new File(RingdroidEditActivity.outputFilePath);
        ContentValues cv = new ContentValues();
        // Fallback text that every handled case overwrites. Ids matching no case return through
        // default without showing a toast.
        String message = "Save Default Ringtone";
        switch (v.getId()) {
            case R.id.ll_Alarm:
                cv.put(MediaStore.MediaColumns.DATA, mkFile.getAbsolutePath());
                cv.put(MediaStore.MediaColumns.TITLE, mkFile.getName());
                cv.put(MediaStore.MediaColumns.SIZE, Integer.valueOf(215454));
                cv.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                cv.put(MediaStore.Audio.Media.DURATION, Integer.valueOf(230));
                cv.put(MediaStore.Audio.Media.IS_RINGTONE, Boolean.valueOf(false));
                cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, Boolean.valueOf(false));
                cv.put(MediaStore.Audio.Media.IS_ALARM, Boolean.valueOf(true));
                cv.put(MediaStore.Audio.Media.IS_MUSIC, Boolean.valueOf(false));
                // getContentUriForPath picks the internal or external audio table based on where
                // the path lives.
                newUri = MediaStore.Audio.Media.getContentUriForPath(RingdroidEditActivity.outputFilePath);
                getContentResolver().delete(newUri, MediaStore.MediaColumns.DATA + "=?", new String[]{RingdroidEditActivity.outputFilePath});
                newUri = getContentResolver().insert(newUri, cv);
                // Any Throwable, for example a SecurityException when the app lacks write-settings
                // permission, shows its text and returns before the success toast. The media-store
                // row inserted just above stays in place.
                try {
                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
                } catch (Throwable th) {
                    Toast.makeText(this, th.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                message = "Save Alarm Ringtone";
                break;
            case R.id.ll_contact:
                cv.put(MediaStore.MediaColumns.DATA, mkFile.getAbsolutePath());
                cv.put(MediaStore.MediaColumns.TITLE, mkFile.getName());
                cv.put(MediaStore.MediaColumns.SIZE, Integer.valueOf(215454));
                cv.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                cv.put(MediaStore.Audio.Media.DURATION, Integer.valueOf(230));
                cv.put(MediaStore.Audio.Media.IS_RINGTONE, Boolean.valueOf(true));
                cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, Boolean.valueOf(false));
                cv.put(MediaStore.Audio.Media.IS_ALARM, Boolean.valueOf(false));
                cv.put(MediaStore.Audio.Media.IS_MUSIC, Boolean.valueOf(false));
                newUri = MediaStore.Audio.Media.getContentUriForPath(RingdroidEditActivity.outputFilePath);

                getContentResolver().delete(newUri, MediaStore.MediaColumns.DATA + "=?", new String[]{RingdroidEditActivity.outputFilePath});
                newUri = getContentResolver().insert(newUri, cv);
                try {
                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
                } catch (Throwable th) {
                    Toast.makeText(this, th.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                message = "Save Default Ringtone";
                break;
            case R.id.ll_notification:
                cv.put(MediaStore.MediaColumns.DATA, mkFile.getAbsolutePath());
                cv.put(MediaStore.MediaColumns.TITLE, mkFile.getName());
                cv.put(MediaStore.MediaColumns.SIZE, Integer.valueOf(215454));
                cv.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                cv.put(MediaStore.Audio.Media.DURATION, Integer.valueOf(230));
                cv.put(MediaStore.Audio.Media.IS_RINGTONE, Boolean.valueOf(false));
                cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, Boolean.valueOf(true));
                cv.put(MediaStore.Audio.Media.IS_ALARM, Boolean.valueOf(false));
                cv.put(MediaStore.Audio.Media.IS_MUSIC, Boolean.valueOf(false));
                newUri = MediaStore.Audio.Media.getContentUriForPath(RingdroidEditActivity.outputFilePath);

                getContentResolver().delete(newUri, MediaStore.MediaColumns.DATA + "=?", new String[]{RingdroidEditActivity.outputFilePath});
                newUri = getContentResolver().insert(newUri, cv);
                try {
                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
                } catch (Throwable th) {
                    Toast.makeText(this, th.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                message = "Save Notification Ringtone";
                break;
            default:
                return;
        }
        Toast.makeText(this , message , Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_ring);
        loadInterstitialAd();
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        showNativeAd(nativeAdContainer);

        setupViews();
    }

    @Override
    protected void onDestroy() {
        // mediaPlayer is never null here, because setupViews creates it during onCreate.
        mediaPlayer.release();
        super.onDestroy();
    }
}

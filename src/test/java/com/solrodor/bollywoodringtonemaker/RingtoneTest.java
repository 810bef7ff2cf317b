/*
 * Tests the editor and SetRingActivity on files written straight into FullScreen, as a download
 * leaves them. openEditor builds the editor for given bytes, and cut enters a range and saves.
 * openSetRing saves a whole tagged song and builds the SetRingActivity it started, returning the
 * controller so that a test can destroy the activity. The tests check the cut bytes and paths,
 * refused ranges and files, the three system sounds set through MediaStore rows, the looped
 * preview and its release, a missing file and the way home.
 */
package com.solrodor.bollywoodringtonemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodor.bollywoodringtonemaker.activity.SetRingActivity;
import com.solrodor.bollywoodringtonemaker.adsplashexit.activity.ThirdSplashActivity;
import com.solrodor.bollywoodringtonemaker.ringroid.soundfile.RingdroidEditActivity;
import com.solrodor.bollywoodringtonemaker.ringroid.soundfile.RingtonePathHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Cutting a downloaded song in the editor and setting the cut as ringtone, notification or alarm. */
public class RingtoneTest extends AppTest {

    /** The editor, as the download opens it, on a song saved in FullScreen/. */
    private RingdroidEditActivity openEditor(byte[] song) throws Exception {
        // A fixed name, so the tests can compare the editor's and the ringtone's file names.
        File download = new File(Environment.getExternalStorageDirectory(), "FullScreen/20261216_101500.mp3");
        download.getParentFile().mkdirs();
        Files.write(download.toPath(), song);
        // Uri.parse of a bare absolute path gives a URI whose getPath is that path, which is how
        // the editor finds the file.
        Intent edit = new Intent(Intent.ACTION_EDIT, Uri.parse(download.getAbsolutePath()));
        return Robolectric.buildActivity(RingdroidEditActivity.class, edit).setup().get();
    }

    /** A 20 byte ID3v2 tag, then 40 frames: 1.045 s. */
    private static byte[] taggedSong() {
        ByteArrayOutputStream song = new ByteArrayOutputStream();
        // Size bytes 0, 0, 0, 20: Mp3Frames looks for the first frame after 10 + 20 bytes.
        song.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 20}, 0, 10);
        song.write(new byte[20], 0, 20);
        // The editor rounds the length down and offers an end of 1.04.
        song.write(frames(0, 40), 0, frames(0, 40).length);
        return song.toByteArray();
    }

    private static void cut(RingdroidEditActivity editor, String start, String end) {
        ((EditText) editor.findViewById(R.id.et_start)).setText(start);
        ((EditText) editor.findViewById(R.id.et_end)).setText(end);
        editor.findViewById(R.id.btn_save).performClick();
    }

    private ActivityController<SetRingActivity> openSetRing() throws Exception {
        RingdroidEditActivity editor = openEditor(taggedSong());
        // Saving with the default range, 0 to 1.04, writes frames 0 to 39, since the last one
        // starts at about 1.0188 s.
        editor.findViewById(R.id.btn_save).performClick();
        // setup returns the controller, not the activity, so callers can still destroy it.
        return Robolectric.buildActivity(SetRingActivity.class, started(editor, SetRingActivity.class)).setup();
    }

    @Test
    public void saveCutsTheRangeAndOpensSetRing() throws Exception {
        RingdroidEditActivity editor = openEditor(taggedSong());
        assertEquals("20261216_101500.mp3", ((TextView) editor.findViewById(R.id.txtSongName)).getText().toString());
        assertEquals("1.04", ((EditText) editor.findViewById(R.id.et_end)).getText().toString());

        // Frames start every 0.0261 s: those from 0.5 s up to before 0.75 s are frames 20 to 28.
        cut(editor, "0.5", "0.75");
        File ringtone = new File(Environment.getExternalStorageDirectory(), "Ringtones/20261216_101500.mp3");
        // frames(20, 29) is the exact expected content, so neither the tag nor the frames on
        // either side may be written.
        assertArrayEquals(frames(20, 29), Files.readAllBytes(ringtone.toPath()));
        assertEquals(ringtone.getAbsolutePath(), RingdroidEditActivity.outputFilePath);
        assertEquals(ringtone.getAbsolutePath(), RingtonePathHolder.savedPath);
        started(editor, SetRingActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void rangeMistakesShowAToastAndWriteNothing() throws Exception {
        RingdroidEditActivity editor = openEditor(taggedSong());
        // A word, an empty range and an end past the 1.0449 s length; each must be refused on its
        // own.
        String[][] ranges = {{"0", "one"}, {"0.5", "0.5"}, {"0", "1.05"}};
        for (String[] range : ranges) {
            // Cleared each round so that a toast left by an earlier case cannot pass a later one.
            ShadowToast.reset();
            cut(editor, range[0], range[1]);
            assertTrue(range[1], ShadowToast.getTextOfLatestToast() != null);
        }
        // No range reached the write, and the editor stays open for another try.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Ringtones/20261216_101500.mp3").exists());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aFileWithoutFramesShowsAToastAndCloses() throws Exception {
        // These bytes hold no frame sync, so the scan finds no frames and onCreate stops early.
        RingdroidEditActivity editor = openEditor("<html>not found</html>".getBytes());
        assertEquals("No MP3 audio in 20261216_101500.mp3", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void setRingSetsRingtoneNotificationAndAlarm() throws Exception {
        SetRingActivity setRing = openSetRing().get();
        // Each row gives the view to click, the system setting that should point at the ringtone,
        // the one MediaStore flag that must be true, and the expected toast.
        Object[][] cases = {
                {R.id.ll_contact, Settings.System.RINGTONE, MediaStore.Audio.Media.IS_RINGTONE, "Save Default Ringtone"},
                {R.id.ll_notification, Settings.System.NOTIFICATION_SOUND, MediaStore.Audio.Media.IS_NOTIFICATION, "Save Notification Ringtone"},
                {R.id.ll_Alarm, Settings.System.ALARM_ALERT, MediaStore.Audio.Media.IS_ALARM, "Save Alarm Ringtone"}};
        for (Object[] c : cases) {
            setRing.findViewById((Integer) c[0]).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // The setting holds a content URI, which the resolver sends to MediaStoreProvider
            // under the media authority.
            Uri row = Uri.parse(Settings.System.getString(setRing.getContentResolver(), (String) c[1]));
            try (Cursor cursor = setRing.getContentResolver().query(row, new String[]{MediaStore.MediaColumns.DATA,
                    MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM}, null, null, null)) {
                assertTrue(cursor.moveToFirst());
                // The row must describe the saved cut.
                assertEquals(RingdroidEditActivity.outputFilePath, cursor.getString(0));
                for (int column = 1; column <= 3; column++) {
                    // Boolean.parseBoolean is true only for the text true in any case, so the
                    // case's flag must read true and the other two anything else.
                    assertEquals(c[2] + " " + cursor.getColumnName(column), cursor.getColumnName(column).equals(c[2]),
                            Boolean.parseBoolean(cursor.getString(column)));
                }
            }
        }
    }

    @Test
    public void playLoopsTheRingtoneAndStops() throws Exception {
        ActivityController<SetRingActivity> controller = openSetRing();
        SetRingActivity setRing = controller.get();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RingdroidEditActivity.outputFilePath),
                new ShadowMediaPlayer.MediaInfo(1045, 0));
        ImageView play = setRing.findViewById(R.id.iv_play);

        play.performClick();
        MediaPlayer player = ReflectionHelpers.getField(setRing, "mediaPlayer");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        play.performClick();
        // A second click stops the player rather than pausing it.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Playing again releases the stopped player; leaving the screen releases the playing one.
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) ReflectionHelpers.getField(setRing, "mediaPlayer")).getState());
    }

    @Test
    public void playWithoutTheRingtoneFileShowsTheError() throws Exception {
        SetRingActivity setRing = openSetRing().get();
        new File(RingdroidEditActivity.outputFilePath).delete();
        // Makes Robolectric's player throw this exception when it is given the path; the message,
        // which is the path, must reach the toast.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RingdroidEditActivity.outputFilePath),
                new FileNotFoundException(RingdroidEditActivity.outputFilePath));
        ImageView play = setRing.findViewById(R.id.iv_play);

        play.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(RingdroidEditActivity.outputFilePath));
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void homeReturnsToTheStart() throws Exception {
        SetRingActivity setRing = openSetRing().get();
        setRing.findViewById(R.id.iv_home).performClick();
        Intent home = started(setRing, ThirdSplashActivity.class);
        // The flags must match exactly, so the launcher screen starts a fresh task with no other
        // flag added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(setRing.isFinishing());
    }
}

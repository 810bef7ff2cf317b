/*
 * Drives the browse screens over the served folder. openCategories goes from the launcher to
 * CategoryActivity, openFirstMovie goes on to SongListActicity once both lists have filled, and
 * openPlayDialog opens the first song's player dialog. The tests check the movie grid and its
 * settings request, a refused connection, the song list, previewing on the seek bar, and
 * downloading a song for the editor, including a failed download.
 */
package com.solrodor.bollywoodringtonemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrodor.bollywoodringtonemaker.activity.CategoryActivity;
import com.solrodor.bollywoodringtonemaker.activity.SongListActicity;
import com.solrodor.bollywoodringtonemaker.adsplashexit.activity.ThirdSplashActivity;
import com.solrodor.bollywoodringtonemaker.ringroid.soundfile.RingdroidEditActivity;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Browsing from the app's start: movies, a movie's songs, a song's preview and its download. */
public class BrowseTest extends AppTest {

    private CategoryActivity openCategories() {
        ThirdSplashActivity home = Robolectric.buildActivity(ThirdSplashActivity.class).setup().get();
        home.findViewById(R.id.btn_start).performClick();
        // setup runs create, start and resume; the intent used is the first one Start started, so
        // Start must start CategoryActivity before anything else.
        return Robolectric.buildActivity(CategoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private SongListActicity openFirstMovie() throws Exception {
        CategoryActivity categories = openCategories();
        GridView grid = categories.findViewById(R.id.listView);
        // The grid fills from the server in the background: one tile per cover image at the folder
        // root.
        waitFor(() -> grid.getChildCount() == 2);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // started skips any intent the categories screen started earlier, such as the
        // write-settings request.
        SongListActicity songs = Robolectric.buildActivity(SongListActicity.class, started(categories, SongListActicity.class)).setup().get();
        RecyclerView list = songs.findViewById(R.id.listView);
        // One row per MP3 in First Movie.
        waitFor(() -> list.getChildCount() == 2);
        return songs;
    }

    @Test
    public void categoriesShowOneTilePerMovie() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Denying the WRITE_SETTINGS app op makes CategoryActivity ask for the permission, and
        // that settings screen must be the first activity it starts.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        CategoryActivity categories = openCategories();
        Intent permission = shadowOf(categories).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, permission.getAction());

        GridView grid = categories.findViewById(R.id.listView);
        waitFor(() -> grid.getChildCount() == 2);
        View tile = grid.getChildAt(1);
        assertEquals("Second", ((TextView) tile.findViewById(R.id.txt_audioname)).getText().toString());
        ImageView image = tile.findViewById(R.id.imgView);
        // The tile may first show the banner mipmap; the wait ends once its drawable comes from
        // elsewhere.
        waitFor(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() != R.mipmap.banner);

        grid.performItemClick(tile, 1, 1);
        // The permission intent was consumed above, so the next intent is the tile's.
        Intent songs = shadowOf(categories).getNextStartedActivity();
        assertEquals(SongListActicity.class.getName(), songs.getComponent().getClassName());
        // The extra holds the cover's full URL, not the movie name.
        assertEquals(SONGS + "Second.jpg", songs.getStringExtra("catName"));
    }

    @Test
    public void unreachableServerShowsTheErrorAsAToast() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port, and closing it leaves nothing listening, so connecting
        // through the proxy is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        openCategories();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast must carry the exception's class name.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ConnectException"));
    }

    @Test
    public void songListShowsTheMovieAndItsSongs() throws Exception {
        SongListActicity songs = openFirstMovie();
        assertEquals("First Movie", ((TextView) songs.findViewById(R.id.txtMovieName)).getText().toString());
        RecyclerView list = songs.findViewById(R.id.listView);
        assertEquals("Title Song.mp3", ((TextView) list.getChildAt(0).findViewById(R.id.txtSongName)).getText().toString());
        assertEquals("Zoo.mp3", ((TextView) list.getChildAt(1).findViewById(R.id.txtSongName)).getText().toString());
    }

    private Dialog openPlayDialog(SongListActicity songs) {
        // Robolectric's player prepares only data sources it has info for: here the URL with
        // spaces as %20, 5000 ms long and ready 10 ms after preparing starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONGS + "First%20Movie/Title%20Song.mp3"),
                new ShadowMediaPlayer.MediaInfo(5000, 10));
        RecyclerView list = songs.findViewById(R.id.listView);
        list.getChildAt(0).findViewById(R.id.iv_play).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void playDialogStreamsTheSongAndFollowsIt() throws Exception {
        SongListActicity songs = openFirstMovie();
        Dialog dialog = openPlayDialog(songs);
        assertEquals("Title Song.mp3", ((TextView) dialog.findViewById(R.id.txtSongName)).getText().toString());
        ImageView play = dialog.findViewById(R.id.iv_play);
        SeekBar seekBar = dialog.findViewById(R.id.seek_play);
        // A drag before the first play has no player to seek.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);

        play.performClick();
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(5000, seekBar.getMax());
        int playedTo = seekBar.getProgress();
        // The bar's max is the 5000 ms duration; after one second the progress, allowing for the
        // 10 ms preparation and the update steps, lies between 800 and 1000.
        assertTrue("position " + playedTo, playedTo >= 800 && playedTo <= 1000);

        play.performClick();
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // While paused, the bar may move by at most 100 ms in a second.
        assertTrue(seekBar.getProgress() - playedTo <= 100);

        // Play again goes on from the pause on a new player, and the paused one is released.
        Object paused = ReflectionHelpers.getField(songs, "player");
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // At least 400 of the 500 ms must be added to the paused position, so playback did not
        // restart from zero.
        assertTrue("position " + seekBar.getProgress(), seekBar.getProgress() >= playedTo + 400);
        // END is Robolectric's state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) ReflectionHelpers.getField(paused, "mediaPlayer")).getState());

        // Once the dialog is closed the seek bar is no longer updated.
        dialog.dismiss();
        // The 100 ms idle lets the dismissal settle before the bar is sampled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int closedAt = seekBar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(closedAt, seekBar.getProgress());
    }

    @Test
    public void nextDownloadsTheSongAndOpensTheEditor() throws Exception {
        SongListActicity songs = openFirstMovie();
        // Next starts the download; started then waits for the editor intent and skips the others.
        openPlayDialog(songs).findViewById(R.id.iv_next).performClick();

        Intent edit = started(songs, RingdroidEditActivity.class);
        File song = new File(edit.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "FullScreen"), song.getParentFile());
        assertArrayEquals(TITLE_SONG, Files.readAllBytes(song.toPath()));
        // The editor sets the name only after it finds frames, so this also shows that the
        // download parses.
        RingdroidEditActivity editor = Robolectric.buildActivity(RingdroidEditActivity.class, edit).setup().get();
        assertEquals(song.getName(), ((TextView) editor.findViewById(R.id.txtSongName)).getText().toString());
    }

    @Test
    public void aFailedDownloadShowsAToastAndOpensNoEditor() throws Exception {
        SongListActicity songs = openFirstMovie();
        Dialog dialog = openPlayDialog(songs);
        // With the source file gone, the download that Next starts has nothing to fetch.
        new File(folder.getRoot(), "First Movie/Title Song.mp3").delete();
        dialog.findViewById(R.id.iv_next).performClick();

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(songs).getNextStartedActivity());
        // list gives null for a missing folder, so FullScreen must exist and hold no partial file.
        assertArrayEquals(new String[0], new File(Environment.getExternalStorageDirectory(), "FullScreen").list());
    }
}

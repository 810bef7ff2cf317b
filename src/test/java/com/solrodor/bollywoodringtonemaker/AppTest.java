/*
 * Base of the app's Robolectric tests. Before each test it writes a fresh temporary folder of
 * movie covers and songs, starts a SongsServer on it, routes plain HTTP through that server as a
 * proxy and registers MediaStoreProvider for the media authority. After each test it stops the
 * server. frames builds MP3 bytes that Mp3Frames can parse, and waitFor and started let tests wait
 * for background work by turning the main looper.
 */
package com.solrodor.bollywoodringtonemaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import mediastore.MediaStoreProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import songsserver.SongsServer;

/** Runs the app against the songs server stand-in on a folder of two movies, two songs in the first. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String SONGS = "http://songs.example/images/moviemp3/";
    /**
     * Ten frames, five of 417 and five of 209 bytes: 3130 bytes lasting about 0.261 s.
     */
    protected static final byte[] TITLE_SONG = frames(0, 10);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SongsServer server;

    @Before
    public void startHost() throws Exception {
        File root = folder.getRoot();
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "jpg", new File(root, "First Movie.jpg"));
        ImageIO.write(image, "jpg", new File(root, "Second.jpg"));
        folder.newFolder("First Movie");
        Files.write(new File(root, "First Movie/Title Song.mp3").toPath(), TITLE_SONG);
        Files.write(new File(root, "First Movie/Zoo.mp3").toPath(), frames(0, 4));
        server = new SongsServer(root, 0);
        // HttpURLConnection sends http requests, such as those to the host in SONGS, to this
        // proxy, so the app reaches the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Content URIs under the media authority, as MediaStore uses, go to MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** MPEG audio frames from..to-1, each as long as 1152 samples at 44.1 kHz (0.0261 s): even ones
     * MPEG 1 at 128 kbit/s (417 bytes), odd ones MPEG 2 at 64 kbit/s, 22.05 kHz, padded (209 bytes). */
    protected static byte[] frames(int from, int to) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = from; i < to; i++) {
            byte[] frame = new byte[i % 2 == 0 ? 417 : 209];
            // Each frame's body is filled with its index, so the compared bytes show which frames
            // were written.
            Arrays.fill(frame, (byte) i);
            System.arraycopy(i % 2 == 0 ? new byte[]{-1, -5, -112, 0} : new byte[]{-1, -13, -126, 0}, 0, frame, 0, 4);
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    /** Runs the main looper, its clock going on, until condition holds, for at most a thousand rounds of 10 ms. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int round = 0; !condition.getAsBoolean(); round++) {
            assertTrue("timed out", round < 1000);
            // The real sleep lets background threads such as downloads make progress; idleFor then
            // runs the main-looper tasks that fall due in the next 10 ms of its paused clock.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The next activity that activity started, of the given class. */
    protected static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes each intent, so intents for other classes, such as a
        // permission screen, are dropped while waiting.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null
                && type.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }
}

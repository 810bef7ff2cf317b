// Stand-in for ExoPlayer 2, which no registry here serves: the player hands on to android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.util.Log;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;

public class SimpleExoPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared;
    private boolean playWhenReady;
    private long pendingSeekMs;

    public void prepare(ExtractorMediaSource source) {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                prepared = true;
                player.seekTo((int) pendingSeekMs);
                if (playWhenReady) {
                    player.start();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(source.uri.toString());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A source that cannot be opened is only logged, whereas ExoPlayer reports it as a
            // player error.
            Log.e("SimpleExoPlayer", "cannot open " + source.uri, e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
    }

    /** In milliseconds; before the player is prepared it applies once it is. */
    public void seekTo(long positionMs) {
        pendingSeekMs = positionMs;
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    /** In milliseconds */
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : pendingSeekMs;
    }

    /** In milliseconds */
    public long getDuration() {
        // Gives 0 before preparation, where ExoPlayer returns C.TIME_UNSET.
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void release() {
        mediaPlayer.release();
    }
}

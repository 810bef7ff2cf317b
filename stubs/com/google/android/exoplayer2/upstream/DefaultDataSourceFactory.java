// Stand-in for ExoPlayer 2, which no registry here serves: the player hands on to android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {

    /**
     * Arguments ignored, unlike ExoPlayer.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}

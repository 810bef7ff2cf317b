// Stand-in for ExoPlayer 2, which no registry here serves: the player hands on to android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    /**
     * Arguments are ignored, unlike ExoPlayer.
     */
    public DefaultRenderersFactory(Context context, Object drmSessionManager, int extensionRendererMode) {
    }
}

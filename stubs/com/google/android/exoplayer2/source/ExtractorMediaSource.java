// Stand-in for ExoPlayer 2, which no registry here serves: the player hands on to android.media.MediaPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class ExtractorMediaSource {
    public final Uri uri;

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Object eventHandler, Object eventListener) {
        // Keeps only the URI; ExoPlayer also uses the factories.
        this.uri = uri;
    }
}

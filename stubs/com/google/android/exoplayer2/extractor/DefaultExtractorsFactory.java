// Stand-in for ExoPlayer 2, which no registry here serves: the player hands on to android.media.MediaPlayer.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}

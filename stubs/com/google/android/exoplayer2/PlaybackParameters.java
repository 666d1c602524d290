// Stand-in for ExoPlayer's PlaybackParameters: speed and pitch. No caller reads them.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}

// Stand-in for ExoPlayer's PlaybackParameters (made-up name w1_2): speed and pitch. No caller reads them.
package com.google.android.exoplayer2;

public final class w1_2 {
}

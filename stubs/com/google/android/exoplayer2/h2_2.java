// Stand-in for ExoPlayer's Tracks (made-up name h2_2): the tracks of the current media. No caller reads it.
package com.google.android.exoplayer2;

public final class h2_2 {
}

// Stand-in for ExoPlayer's Tracks: the tracks of the current media. No caller reads it.
package com.google.android.exoplayer2;

public final class Tracks {
}

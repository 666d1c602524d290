// Stand-in for ExoPlayer's Format (made-up name v0_2): the format of a track. No caller reads it.
package com.google.android.exoplayer2;

public final class v0_2 {
}

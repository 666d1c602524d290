// Stand-in for ExoPlayer's MediaMetadata (made-up name z0_2) and its Builder (z0_2.b_2): titles and artwork
// of the media. No caller reads or builds them.
package com.google.android.exoplayer2;

public final class z0_2 {

    public static final class b_2 {
    }
}

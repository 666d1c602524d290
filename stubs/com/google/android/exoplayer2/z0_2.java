// Stand-in for ExoPlayer's MediaMetadata (made-up name z0_2): titles and artwork of the media. No caller reads
// it.
package com.google.android.exoplayer2;

public final class z0_2 {
}

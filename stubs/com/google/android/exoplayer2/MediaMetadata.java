// Stand-in for ExoPlayer's MediaMetadata: titles and artwork of the media. No caller reads it.
package com.google.android.exoplayer2;

public final class MediaMetadata {
}

// Stand-in for ExoPlayer's VideoSize: the size of the video. No caller reads it.
package com.google.android.exoplayer2.video;

public final class VideoSize {
}

// Stand-in for ExoPlayer's CueGroup: the subtitles shown at one time. No caller reads it.
package com.google.android.exoplayer2.text;

public final class CueGroup {
}

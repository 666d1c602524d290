// Stand-in for ExoPlayer's DeviceInfo (made-up name j_2): what the playback device is. No caller reads it.
package com.google.android.exoplayer2;

public final class j_2 {
}

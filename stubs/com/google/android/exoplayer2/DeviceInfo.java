// Stand-in for ExoPlayer's DeviceInfo: what the playback device is. No caller reads it.
package com.google.android.exoplayer2;

public final class DeviceInfo {
}

// Stand-in for ExoPlayer's DefaultBandwidthMeter, which the players hand to the data source factory to be told
// of transfers. The stand-in measures nothing: no caller reads an estimate.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}

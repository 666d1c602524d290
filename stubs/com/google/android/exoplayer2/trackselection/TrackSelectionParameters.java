// Stand-in for ExoPlayer's TrackSelectionParameters: how tracks are chosen. No caller reads them.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionParameters {
}

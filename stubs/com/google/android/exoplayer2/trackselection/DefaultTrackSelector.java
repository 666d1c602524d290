// Stand-in for ExoPlayer's DefaultTrackSelector: chooses the tracks to play. The player stand-in plays no
// tracks, so it holds nothing.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

public final class DefaultTrackSelector {

    public DefaultTrackSelector(Context context) {
    }
}

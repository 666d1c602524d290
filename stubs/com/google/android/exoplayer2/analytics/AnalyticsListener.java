// Stand-in for ExoPlayer's AnalyticsListener, with its EventTime (when an event happened). Its callbacks are
// no-op defaults, so a listener overrides only what it handles.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {

    /** When an event happened, in the player's clock (no caller reads it). */
    final class EventTime {
    }

    /** Player state changed. */
    default void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
    }

    /** Rendered first frame. */
    default void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
    }
}

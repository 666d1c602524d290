// Stand-in for ExoPlayer's Timeline and its Period: the structure of the media the player holds. Before the
// media is loaded the timeline is empty; afterwards it has one period, which starts where its window starts.
package com.google.android.exoplayer2;

public final class Timeline {
    static final Timeline EMPTY = new Timeline(0);

    private final int periodCount;

    Timeline(int periodCount) {
        this.periodCount = periodCount;
    }

    /** Whether the timeline holds no media yet. */
    public boolean isEmpty() {
        return periodCount == 0;
    }

    /** Fills the given period with the data of the period at the index and returns it. */
    public Period getPeriod(int periodIndex, Period period) {
        if (periodIndex < 0 || periodIndex >= periodCount) {
            throw new IndexOutOfBoundsException("period " + periodIndex + " of " + periodCount);
        }
        // Always 0 here; in ExoPlayer it can be negative.
        period.positionInWindowMs = 0;
        return period;
    }

    public static final class Period {
        long positionInWindowMs;

        public Period() {
        }

        /** Where the period starts relative to the start of its window, in ms. */
        public long getPositionInWindowMs() {
            return positionInWindowMs;
        }
    }
}

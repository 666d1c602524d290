// Stand-in for ExoPlayer's Timeline (made-up name g2_2) and its Period (g2_2.b_2): the structure of the media
// the player holds. Before the media is loaded the timeline is empty; afterwards it has one period, which
// starts where its window starts.
package com.google.android.exoplayer2;

public final class g2_2 {
    static final g2_2 EMPTY = new g2_2(0);

    private final int periodCount;

    g2_2(int periodCount) {
        this.periodCount = periodCount;
    }

    /** Whether the timeline holds no media yet (isEmpty). */
    public boolean u() {
        return periodCount == 0;
    }

    /** Fills the given period with the data of the period at the index and returns it (getPeriod). */
    public b_2 j(int periodIndex, b_2 period) {
        if (periodIndex < 0 || periodIndex >= periodCount) {
            throw new IndexOutOfBoundsException("period " + periodIndex + " of " + periodCount);
        }
        period.positionInWindowMs = 0;
        return period;
    }

    public static final class b_2 {
        long positionInWindowMs;

        public b_2() {
        }

        /** Where the period starts relative to the start of its window, in ms (getPositionInWindowMs). */
        public long p() {
            return positionInWindowMs;
        }
    }
}

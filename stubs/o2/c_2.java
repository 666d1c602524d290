// Stand-in for ExoPlayer's AnalyticsListener, kept under the made-up name the code uses: o2.c_2. Its
// callbacks are no-op defaults, so a listener overrides only what it handles. Nested: a_2 = EventTime (when
// an event happened).
package o2;

public interface c_2 {

    /** When an event happened, in the player's clock (no caller reads it). */
    final class a_2 {
    }

    /** Player state changed. */
    default void L(a_2 eventTime, boolean playWhenReady, int playbackState) {
    }

    /** Rendered first frame. */
    default void k0(a_2 eventTime, Object output, long renderTimeMs) {
    }
}

// Stand-in for ExoPlayer's VideoRendererEventListener (made-up name y3.y_2): events of a video renderer. Every
// callback is a no-op default. Nothing in the player stand-in renders video, so none is called.
package y3;

import com.google.android.exoplayer2.v0_2;

public interface y_2 {

    /** Video codec error. */
    default void o(Exception videoCodecError) {
    }

    /** Video disabled. */
    default void u(q2.e_2 counters) {
    }

    /** Video enabled. */
    default void m(q2.e_2 counters) {
    }

    /** Video decoder initialized. */
    default void g(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    /** Rendered first frame. */
    default void f(Object output, long renderTimeMs) {
    }

    /** Dropped frames. */
    default void w(int droppedFrameCount, long elapsedMs) {
    }

    /** Video size changed. */
    default void q(a0_2 videoSize) {
    }

    /** Video input format changed. */
    default void l(v0_2 format, q2.g_2 decoderReuseEvaluation) {
    }

    /** Video frame processing offset. */
    default void y(long totalProcessingOffsetUs, int frameCount) {
    }

    /** Video input format changed. */
    default void B(v0_2 format) {
    }

    /** Video decoder released. */
    default void e(String decoderName) {
    }
}

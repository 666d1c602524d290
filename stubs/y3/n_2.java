// Stand-in for the default bodies of ExoPlayer's VideoRendererEventListener callbacks (the code reaches them
// under the made-up name y3.n_2, one static per callback, as a listener's "super" call). They do nothing.
package y3;

import com.google.android.exoplayer2.v0_2;

public final class n_2 {

    private n_2() {
    }

    public static void a(y_2 listener, int droppedFrameCount, long elapsedMs) {
    }

    public static void b(y_2 listener, Object output, long renderTimeMs) {
    }

    public static void c(y_2 listener, Exception videoCodecError) {
    }

    public static void d(y_2 listener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void e(y_2 listener, String decoderName) {
    }

    public static void f(y_2 listener, q2.e_2 counters) {
    }

    public static void g(y_2 listener, q2.e_2 counters) {
    }

    public static void h(y_2 listener, long totalProcessingOffsetUs, int frameCount) {
    }

    public static void i(y_2 listener, v0_2 format) {
    }

    public static void j(y_2 listener, v0_2 format, q2.g_2 decoderReuseEvaluation) {
    }

    public static void k(y_2 listener, a0_2 videoSize) {
    }
}

// Stand-in for the default bodies of ExoPlayer's AnalyticsListener callbacks (the code reaches them under the
// made-up name o2.b_2, one static per callback, as a listener's "super" call). The defaults do nothing.
package o2;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.h2_2;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.v0_2;
import com.google.android.exoplayer2.w1_2;
import com.google.android.exoplayer2.x1_2;
import com.google.android.exoplayer2.y0_2;
import com.google.android.exoplayer2.z0_2;

import java.io.IOException;

public final class b_2 {

    private b_2() {
    }

    public static void a(o2.c_2 listener, o2.c_2.a_2 eventTime, Exception audioCodecError) {
    }

    public static void b(o2.c_2 listener, o2.c_2.a_2 eventTime, String decoderName, long initializationDurationMs) {
    }

    public static void c(o2.c_2 listener, o2.c_2.a_2 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void d(o2.c_2 listener, o2.c_2.a_2 eventTime, String decoderName) {
    }

    public static void e(o2.c_2 listener, o2.c_2.a_2 eventTime, q2.e_2 decoderCounters) {
    }

    public static void f(o2.c_2 listener, o2.c_2.a_2 eventTime, q2.e_2 decoderCounters) {
    }

    public static void g(o2.c_2 listener, o2.c_2.a_2 eventTime, v0_2 format) {
    }

    public static void h(o2.c_2 listener, o2.c_2.a_2 eventTime, v0_2 format, q2.g_2 decoderReuseEvaluation) {
    }

    public static void i(o2.c_2 listener, o2.c_2.a_2 eventTime, long playoutStartSystemTimeMs) {
    }

    public static void j(o2.c_2 listener, o2.c_2.a_2 eventTime, Exception audioSinkError) {
    }

    public static void k(o2.c_2 listener, o2.c_2.a_2 eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    public static void l(o2.c_2 listener, o2.c_2.a_2 eventTime, x1_2.b_2 availableCommands) {
    }

    public static void m(o2.c_2 listener, o2.c_2.a_2 eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }

    public static void n(o2.c_2 listener, o2.c_2.a_2 eventTime, java.util.List cues) {
    }

    public static void o(o2.c_2 listener, o2.c_2.a_2 eventTime, k3.e_2 cueGroup) {
    }

    public static void p(o2.c_2 listener, o2.c_2.a_2 eventTime, int trackType, q2.e_2 decoderCounters) {
    }

    public static void q(o2.c_2 listener, o2.c_2.a_2 eventTime, int trackType, q2.e_2 decoderCounters) {
    }

    public static void r(o2.c_2 listener, o2.c_2.a_2 eventTime, int trackType, String decoderName, long initializationDurationMs) {
    }

    public static void s(o2.c_2 listener, o2.c_2.a_2 eventTime, int trackType, v0_2 format) {
    }

    public static void t(o2.c_2 listener, o2.c_2.a_2 eventTime, j_2 deviceInfo) {
    }

    public static void u(o2.c_2 listener, o2.c_2.a_2 eventTime, int volume, boolean muted) {
    }

    public static void v(o2.c_2 listener, o2.c_2.a_2 eventTime, e3.n_2 mediaLoadData) {
    }

    public static void w(o2.c_2 listener, o2.c_2.a_2 eventTime) {
    }

    public static void x(o2.c_2 listener, o2.c_2.a_2 eventTime) {
    }

    public static void y(o2.c_2 listener, o2.c_2.a_2 eventTime) {
    }

    public static void z(o2.c_2 listener, o2.c_2.a_2 eventTime) {
    }

    public static void A(o2.c_2 listener, o2.c_2.a_2 eventTime, int state) {
    }

    public static void B(o2.c_2 listener, o2.c_2.a_2 eventTime, Exception error) {
    }

    public static void C(o2.c_2 listener, o2.c_2.a_2 eventTime) {
    }

    public static void D(o2.c_2 listener, o2.c_2.a_2 eventTime, int droppedFrames, long elapsedMs) {
    }

    public static void E(o2.c_2 listener, x1_2 player, o2.c_2.b_2 events) {
    }

    public static void F(o2.c_2 listener, o2.c_2.a_2 eventTime, boolean isLoading) {
    }

    public static void G(o2.c_2 listener, o2.c_2.a_2 eventTime, boolean isPlaying) {
    }

    public static void H(o2.c_2 listener, o2.c_2.a_2 eventTime, e3.k_2 loadEventInfo, e3.n_2 mediaLoadData) {
    }

    public static void I(o2.c_2 listener, o2.c_2.a_2 eventTime, e3.k_2 loadEventInfo, e3.n_2 mediaLoadData) {
    }

    public static void J(o2.c_2 listener, o2.c_2.a_2 eventTime, e3.k_2 loadEventInfo, e3.n_2 mediaLoadData, java.io.IOException error, boolean wasCanceled) {
    }

    public static void K(o2.c_2 listener, o2.c_2.a_2 eventTime, e3.k_2 loadEventInfo, e3.n_2 mediaLoadData) {
    }

    public static void L(o2.c_2 listener, o2.c_2.a_2 eventTime, boolean isLoading) {
    }

    public static void M(o2.c_2 listener, o2.c_2.a_2 eventTime, y0_2 mediaItem, int reason) {
    }

    public static void N(o2.c_2 listener, o2.c_2.a_2 eventTime, z0_2 mediaMetadata) {
    }

    public static void O(o2.c_2 listener, o2.c_2.a_2 eventTime, x2.a_2 metadata) {
    }

    public static void P(o2.c_2 listener, o2.c_2.a_2 eventTime, boolean playWhenReady, int reason) {
    }

    public static void Q(o2.c_2 listener, o2.c_2.a_2 eventTime, w1_2 playbackParameters) {
    }

    public static void R(o2.c_2 listener, o2.c_2.a_2 eventTime, int state) {
    }

    public static void S(o2.c_2 listener, o2.c_2.a_2 eventTime, int playbackSuppressionReason) {
    }

    public static void T(o2.c_2 listener, o2.c_2.a_2 eventTime, PlaybackException error) {
    }

    public static void U(o2.c_2 listener, o2.c_2.a_2 eventTime, PlaybackException error) {
    }

    public static void V(o2.c_2 listener, o2.c_2.a_2 eventTime) {
    }

    public static void W(o2.c_2 listener, o2.c_2.a_2 eventTime, boolean playWhenReady, int playbackState) {
    }

    public static void X(o2.c_2 listener, o2.c_2.a_2 eventTime, int reason) {
    }

    public static void Y(o2.c_2 listener, o2.c_2.a_2 eventTime, x1_2.e_2 oldPosition, x1_2.e_2 newPosition, int reason) {
    }

    public static void a0(o2.c_2 listener, o2.c_2.a_2 eventTime, int repeatMode) {
    }

    public static void b0(o2.c_2 listener, o2.c_2.a_2 eventTime) {
    }

    public static void c0(o2.c_2 listener, o2.c_2.a_2 eventTime) {
    }

    public static void d0(o2.c_2 listener, o2.c_2.a_2 eventTime, boolean shuffleModeEnabled) {
    }

    public static void e0(o2.c_2 listener, o2.c_2.a_2 eventTime, boolean skipSilenceEnabled) {
    }

    public static void f0(o2.c_2 listener, o2.c_2.a_2 eventTime, int width, int height) {
    }

    public static void g0(o2.c_2 listener, o2.c_2.a_2 eventTime, int reason) {
    }

    public static void h0(o2.c_2 listener, o2.c_2.a_2 eventTime, u3.z_2 trackSelectionParameters) {
    }

    public static void i0(o2.c_2 listener, o2.c_2.a_2 eventTime, h2_2 tracks) {
    }

    public static void j0(o2.c_2 listener, o2.c_2.a_2 eventTime, e3.n_2 mediaLoadData) {
    }

    public static void k0(o2.c_2 listener, o2.c_2.a_2 eventTime, Exception videoCodecError) {
    }

    public static void l0(o2.c_2 listener, o2.c_2.a_2 eventTime, String decoderName, long initializationDurationMs) {
    }

    public static void m0(o2.c_2 listener, o2.c_2.a_2 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void n0(o2.c_2 listener, o2.c_2.a_2 eventTime, String decoderName) {
    }

    public static void o0(o2.c_2 listener, o2.c_2.a_2 eventTime, q2.e_2 decoderCounters) {
    }

    public static void p0(o2.c_2 listener, o2.c_2.a_2 eventTime, q2.e_2 decoderCounters) {
    }

    public static void q0(o2.c_2 listener, o2.c_2.a_2 eventTime, long totalProcessingOffsetUs, int frameCount) {
    }

    public static void r0(o2.c_2 listener, o2.c_2.a_2 eventTime, v0_2 format) {
    }

    public static void s0(o2.c_2 listener, o2.c_2.a_2 eventTime, v0_2 format, q2.g_2 decoderReuseEvaluation) {
    }

    public static void t0(o2.c_2 listener, o2.c_2.a_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    public static void u0(o2.c_2 listener, o2.c_2.a_2 eventTime, y3.a0_2 videoSize) {
    }

    public static void v0(o2.c_2 listener, o2.c_2.a_2 eventTime, float volume) {
    }
}

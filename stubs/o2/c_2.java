// Stand-in for ExoPlayer's AnalyticsListener, kept under the made-up name the code uses: o2.c_2. Every
// callback is a no-op default, so a listener overrides only what it handles. Nested: a_2 = EventTime (when
// an event happened), b_2 = Events (which events happened together).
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

public interface c_2 {

    /** When an event happened, in the player's clock (no caller reads it). */
    final class a_2 {
    }

    /** The set of events that happened together (no caller reads them). */
    final class b_2 {
    }

    /** Playback suppression reason changed. */
    default void A(a_2 eventTime, int playbackSuppressionReason) {
    }

    /** Drm session manager error. */
    default void B(a_2 eventTime, Exception error) {
    }

    /** Decoder disabled. */
    default void C(a_2 eventTime, int trackType, q2.e_2 decoderCounters) {
    }

    /** Upstream discarded. */
    default void D(a_2 eventTime, e3.n_2 mediaLoadData) {
    }

    /** Is playing changed. */
    default void E(a_2 eventTime, boolean isPlaying) {
    }

    /** Load started. */
    default void F(a_2 eventTime, e3.k_2 loadEventInfo, e3.n_2 mediaLoadData) {
    }

    /** Downstream format changed. */
    default void G(a_2 eventTime, e3.n_2 mediaLoadData) {
    }

    /** Metadata. */
    default void H(a_2 eventTime, x2.a_2 metadata) {
    }

    /** Drm keys loaded. */
    default void I(a_2 eventTime) {
    }

    /** Video decoder released. */
    default void J(a_2 eventTime, String decoderName) {
    }

    /** Audio disabled. */
    default void K(a_2 eventTime, q2.e_2 decoderCounters) {
    }

    /** Player state changed. */
    default void L(a_2 eventTime, boolean playWhenReady, int playbackState) {
    }

    /** Loading changed. */
    default void M(a_2 eventTime, boolean isLoading) {
    }

    /** Timeline changed. */
    default void O(a_2 eventTime, int reason) {
    }

    /** Track selection parameters changed. */
    default void P(a_2 eventTime, u3.z_2 trackSelectionParameters) {
    }

    /** Decoder enabled. */
    default void Q(a_2 eventTime, int trackType, q2.e_2 decoderCounters) {
    }

    /** Audio enabled. */
    default void R(a_2 eventTime, q2.e_2 decoderCounters) {
    }

    /** Player released. */
    default void S(a_2 eventTime) {
    }

    /** Seek processed. */
    default void T(a_2 eventTime) {
    }

    /** Audio decoder initialized. */
    default void U(a_2 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    /** Position discontinuity. */
    default void V(a_2 eventTime, int reason) {
    }

    /** Seek started. */
    default void W(a_2 eventTime) {
    }

    /** Load error. */
    default void X(a_2 eventTime, e3.k_2 loadEventInfo, e3.n_2 mediaLoadData, java.io.IOException error, boolean wasCanceled) {
    }

    /** Media item transition. */
    default void Y(a_2 eventTime, y0_2 mediaItem, int reason) {
    }

    /** Available commands changed. */
    default void Z(a_2 eventTime, x1_2.b_2 availableCommands) {
    }

    /** Play when ready changed. */
    default void a(a_2 eventTime, boolean playWhenReady, int reason) {
    }

    /** Audio input format changed. */
    default void a0(a_2 eventTime, v0_2 format, q2.g_2 decoderReuseEvaluation) {
    }

    /** Playback parameters changed. */
    default void b(a_2 eventTime, w1_2 playbackParameters) {
    }

    /** Skip silence enabled changed. */
    default void b0(a_2 eventTime, boolean skipSilenceEnabled) {
    }

    /** Device volume changed. */
    default void c(a_2 eventTime, int volume, boolean muted) {
    }

    /** Decoder input format changed. */
    default void c0(a_2 eventTime, int trackType, v0_2 format) {
    }

    /** Media metadata changed. */
    default void d(a_2 eventTime, z0_2 mediaMetadata) {
    }

    /** Repeat mode changed. */
    default void d0(a_2 eventTime, int repeatMode) {
    }

    /** Video size changed. */
    default void e(a_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    /** Is loading changed. */
    default void e0(a_2 eventTime, boolean isLoading) {
    }

    /** Dropped video frames. */
    default void f(a_2 eventTime, int droppedFrames, long elapsedMs) {
    }

    /** Video decoder initialized. */
    default void f0(a_2 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    /** Audio underrun. */
    default void g(a_2 eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    /** Volume changed. */
    default void g0(a_2 eventTime, float volume) {
    }

    /** Cues. */
    default void h(a_2 eventTime, k3.e_2 cueGroup) {
    }

    /** Drm keys restored. */
    default void i(a_2 eventTime) {
    }

    /** Player error. */
    default void i0(a_2 eventTime, PlaybackException error) {
    }

    /** Player error changed. */
    default void j(a_2 eventTime, PlaybackException error) {
    }

    /** Events. */
    default void j0(x1_2 player, b_2 events) {
    }

    /** Drm session released. */
    default void k(a_2 eventTime) {
    }

    /** Rendered first frame. */
    default void k0(a_2 eventTime, Object output, long renderTimeMs) {
    }

    /** Decoder initialized. */
    default void l(a_2 eventTime, int trackType, String decoderName, long initializationDurationMs) {
    }

    /** Position discontinuity. */
    default void m(a_2 eventTime, x1_2.e_2 oldPosition, x1_2.e_2 newPosition, int reason) {
    }

    /** Audio sink error. */
    default void m0(a_2 eventTime, Exception audioSinkError) {
    }

    /** Load canceled. */
    default void n(a_2 eventTime, e3.k_2 loadEventInfo, e3.n_2 mediaLoadData) {
    }

    /** Cues. */
    default void n0(a_2 eventTime, java.util.List cues) {
    }

    /** Video codec error. */
    default void o(a_2 eventTime, Exception videoCodecError) {
    }

    /** Video input format changed. */
    default void o0(a_2 eventTime, v0_2 format) {
    }

    /** Drm session acquired. */
    default void p(a_2 eventTime, int state) {
    }

    /** Video decoder initialized. */
    default void p0(a_2 eventTime, String decoderName, long initializationDurationMs) {
    }

    /** Surface size changed. */
    default void q(a_2 eventTime, int width, int height) {
    }

    /** Video size changed. */
    default void q0(a_2 eventTime, y3.a0_2 videoSize) {
    }

    /** Device info changed. */
    default void r(a_2 eventTime, j_2 deviceInfo) {
    }

    /** Video enabled. */
    default void r0(a_2 eventTime, q2.e_2 decoderCounters) {
    }

    /** Video disabled. */
    default void s(a_2 eventTime, q2.e_2 decoderCounters) {
    }

    /** Tracks changed. */
    default void s0(a_2 eventTime, h2_2 tracks) {
    }

    /** Shuffle mode changed. */
    default void t0(a_2 eventTime, boolean shuffleModeEnabled) {
    }

    /** Video frame processing offset. */
    default void u(a_2 eventTime, long totalProcessingOffsetUs, int frameCount) {
    }

    /** Playback state changed. */
    default void u0(a_2 eventTime, int state) {
    }

    /** Drm session acquired. */
    default void v(a_2 eventTime) {
    }

    /** Audio position advancing. */
    default void v0(a_2 eventTime, long playoutStartSystemTimeMs) {
    }

    /** Audio decoder released. */
    default void w(a_2 eventTime, String decoderName) {
    }

    /** Audio decoder initialized. */
    default void w0(a_2 eventTime, String decoderName, long initializationDurationMs) {
    }

    /** Bandwidth estimate. */
    default void x(a_2 eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }

    /** Audio input format changed. */
    default void x0(a_2 eventTime, v0_2 format) {
    }

    /** Load completed. */
    default void y(a_2 eventTime, e3.k_2 loadEventInfo, e3.n_2 mediaLoadData) {
    }

    /** Video input format changed. */
    default void y0(a_2 eventTime, v0_2 format, q2.g_2 decoderReuseEvaluation) {
    }

    /** Drm keys removed. */
    default void z(a_2 eventTime) {
    }

    /** Audio codec error. */
    default void z0(a_2 eventTime, Exception audioCodecError) {
    }
}

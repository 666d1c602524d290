// Stand-in for the default bodies of ExoPlayer's Player.Listener callbacks (the code reaches them under the
// made-up name n2.c0_2, one static per callback, as a listener's "super" call). The defaults do nothing.
package n2;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.g2_2;
import com.google.android.exoplayer2.h2_2;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.w1_2;
import com.google.android.exoplayer2.x1_2;
import com.google.android.exoplayer2.y0_2;
import com.google.android.exoplayer2.z0_2;

public final class c0_2 {

    private c0_2() {
    }

    public static void a(x1_2.d_2 listener, x1_2.b_2 availableCommands) {
    }

    public static void b(x1_2.d_2 listener, java.util.List cues) {
    }

    public static void c(x1_2.d_2 listener, k3.e_2 cueGroup) {
    }

    public static void d(x1_2.d_2 listener, j_2 deviceInfo) {
    }

    public static void e(x1_2.d_2 listener, int volume, boolean muted) {
    }

    public static void f(x1_2.d_2 listener, x1_2 player, x1_2.c_2 events) {
    }

    public static void g(x1_2.d_2 listener, boolean isLoading) {
    }

    public static void h(x1_2.d_2 listener, boolean isPlaying) {
    }

    public static void i(x1_2.d_2 listener, boolean isLoading) {
    }

    public static void j(x1_2.d_2 listener, y0_2 mediaItem, int reason) {
    }

    public static void k(x1_2.d_2 listener, z0_2 mediaMetadata) {
    }

    public static void l(x1_2.d_2 listener, x2.a_2 metadata) {
    }

    public static void m(x1_2.d_2 listener, boolean playWhenReady, int reason) {
    }

    public static void n(x1_2.d_2 listener, w1_2 playbackParameters) {
    }

    public static void o(x1_2.d_2 listener, int playbackState) {
    }

    public static void p(x1_2.d_2 listener, int playbackSuppressionReason) {
    }

    public static void r(x1_2.d_2 listener, PlaybackException error) {
    }

    public static void t(x1_2.d_2 listener, int reason) {
    }

    public static void u(x1_2.d_2 listener, x1_2.e_2 oldPosition, x1_2.e_2 newPosition, int reason) {
    }

    public static void v(x1_2.d_2 listener) {
    }

    public static void w(x1_2.d_2 listener, int repeatMode) {
    }

    public static void x(x1_2.d_2 listener) {
    }

    public static void y(x1_2.d_2 listener, boolean shuffleModeEnabled) {
    }

    public static void z(x1_2.d_2 listener, boolean skipSilenceEnabled) {
    }

    public static void A(x1_2.d_2 listener, int width, int height) {
    }

    public static void B(x1_2.d_2 listener, g2_2 timeline, int reason) {
    }

    public static void C(x1_2.d_2 listener, u3.z_2 parameters) {
    }

    public static void D(x1_2.d_2 listener, h2_2 tracks) {
    }

    public static void E(x1_2.d_2 listener, y3.a0_2 videoSize) {
    }

    public static void F(x1_2.d_2 listener, float volume) {
    }
}

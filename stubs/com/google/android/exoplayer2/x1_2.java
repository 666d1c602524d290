// Stand-in for ExoPlayer's Player interface (Player), kept under the made-up
// name the code uses: x1_2. Nested: b_2 = Player.Commands, c_2 = Player.Events, d_2 = Player.Listener (every
// callback a no-op default, so a listener overrides only what it handles), e_2 = Player.PositionInfo.
package com.google.android.exoplayer2;

public interface x1_2 {

    /** Registers a listener for the player's events; they arrive on the thread that built the player. */
    void n(d_2 listener);

    /** The commands the player can run now (no caller reads them). */
    final class b_2 {
    }

    /** The set of events that happened together (no caller reads them). */
    final class c_2 {
    }

    /** Where playback was, before and after a jump (no caller reads it). */
    final class e_2 {
    }

    interface d_2 {

        /** Position discontinuity. */
        default void A(e_2 oldPosition, e_2 newPosition, int reason) {
        }

        /** Playback suppression reason changed. */
        default void B(int playbackSuppressionReason) {
        }

        /** Player state changed. */
        default void C(boolean playWhenReady, int playbackState) {
        }

        /** Loading changed. */
        default void E(boolean isLoading) {
        }

        /** Position discontinuity. */
        default void F(int reason) {
        }

        /** Track selection parameters changed. */
        default void J(u3.z_2 parameters) {
        }

        /** Tracks changed. */
        default void K(h2_2 tracks) {
        }

        /** Is loading changed. */
        default void L(boolean isLoading) {
        }

        /** Rendered first frame. */
        default void N() {
        }

        /** Seek processed. */
        default void O() {
        }

        /** Media item transition. */
        default void P(y0_2 mediaItem, int reason) {
        }

        /** Player error. */
        default void Q(PlaybackException error) {
        }

        /** Available commands changed. */
        default void R(b_2 availableCommands) {
        }

        /** Timeline changed. */
        default void T(g2_2 timeline, int reason) {
        }

        /** Volume changed. */
        default void U(float volume) {
        }

        /** Playback state changed. */
        default void W(int playbackState) {
        }

        /** Play when ready changed. */
        default void Y(boolean playWhenReady, int reason) {
        }

        /** Skip silence enabled changed. */
        default void b(boolean skipSilenceEnabled) {
        }

        /** Device info changed. */
        default void b0(j_2 deviceInfo) {
        }

        /** Media metadata changed. */
        default void d0(z0_2 mediaMetadata) {
        }

        /** Shuffle mode enabled changed. */
        default void g0(boolean shuffleModeEnabled) {
        }

        /** Cues. */
        default void j(java.util.List cues) {
        }

        /** Surface size changed. */
        default void j0(int width, int height) {
        }

        /** Events. */
        default void l0(x1_2 player, c_2 events) {
        }

        /** Player error changed. */
        default void m0(PlaybackException error) {
        }

        /** Cues. */
        default void p(k3.e_2 cueGroup) {
        }

        /** Device volume changed. */
        default void p0(int volume, boolean muted) {
        }

        /** Video size changed. */
        default void q(y3.a0_2 videoSize) {
        }

        /** Is playing changed. */
        default void q0(boolean isPlaying) {
        }

        /** Playback parameters changed. */
        default void t(w1_2 playbackParameters) {
        }

        /** Metadata. */
        default void x(com.google.android.exoplayer2.metadata.Metadata metadata) {
        }

        /** Repeat mode changed. */
        default void z(int repeatMode) {
        }
    }
}

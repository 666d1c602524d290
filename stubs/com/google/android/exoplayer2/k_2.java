// Stand-in for ExoPlayer's ExoPlayer (made-up name k_2) and its Builder (k_2.b_2). The player keeps its state
// (idle 1, buffering 2, ready 3, ended 4), playWhenReady, volume and a position clock that runs while it
// plays. Preparing an HLS source loads the stream over HTTP on a thread of its own; the player then turns
// ready, or reports a PlaybackException (errorCode 0, the load error as its cause). Media with an end (a
// playlist with #EXT-X-ENDLIST) ends when the clock reaches its length; a live stream plays on. It decodes and
// renders nothing. Events reach the listeners on the thread that built the player.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class k_2 implements x1_2 {
    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;
    /** The reason given for a change of playWhenReady: the app asked for it. */
    private static final int CHANGE_REQUESTED = 1;
    /** Length of media that has no end. */
    private static final long UNKNOWN = -1;

    private final Handler handler;
    private final List<d_2> listeners = new CopyOnWriteArrayList<>();
    private final List<o2.c_2> analyticsListeners = new CopyOnWriteArrayList<>();
    private final Runnable endOfMedia = this::onEnded;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private g2_2 timeline = g2_2.EMPTY;
    private long durationMs = UNKNOWN;
    private long positionMs;
    /** When the clock last started running (elapsedRealtime), or -1 while it stands. */
    private long clockStartMs = -1;
    /** Counts the loads started; a load that is not the latest one is ignored when it ends. */
    private int loadCount;
    private boolean released;

    private k_2(Looper looper) {
        handler = new Handler(looper);
    }

    public static final class b_2 {
        private final Context context;

        /** The renderers factory is taken as given: the stand-in renders nothing. */
        public b_2(Context context, n2.d_2 renderersFactory) {
            this.context = context;
        }

        /** Builds the player (build). */
        public k_2 e() {
            Looper looper = Looper.myLooper();
            return new k_2(looper != null ? looper : context.getMainLooper());
        }
    }

    @Override
    public void n(d_2 listener) {
        listeners.add(listener);
    }

    /** Registers an analytics listener (addAnalyticsListener). */
    public void d(o2.c_2 listener) {
        analyticsListeners.add(listener);
    }

    /** Loads the source from its start and gets ready to play it (prepare). */
    public void c(HlsMediaSource mediaSource) {
        final int load = ++loadCount;
        holdClock();
        timeline = g2_2.EMPTY;
        durationMs = UNKNOWN;
        positionMs = 0;
        setState(STATE_BUFFERING);
        Thread loader = new Thread(() -> {
            try {
                long duration = mediaSource.load();
                handler.post(() -> {
                    if (load == loadCount) onLoaded(duration);
                });
            } catch (Exception e) {
                handler.post(() -> {
                    if (load == loadCount) onError(e);
                });
            }
        }, "player-load");
        loader.setDaemon(true);
        loader.start();
    }

    /** Sets whether the player plays as soon as it is ready (setPlayWhenReady). */
    public void i(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        boolean wasPlaying = C();
        holdClock();
        this.playWhenReady = playWhenReady;
        runClock();
        for (d_2 listener : listeners) {
            if (released) return;
            listener.Y(playWhenReady, CHANGE_REQUESTED);
            listener.C(playWhenReady, state);
        }
        for (o2.c_2 listener : analyticsListeners) {
            if (released) return;
            listener.L(new o2.c_2.a_2(), playWhenReady, state);
        }
        reportPlaying(wasPlaying);
    }

    /** Whether the player is ready and plays (isPlaying). */
    public boolean C() {
        return state == STATE_READY && playWhenReady;
    }

    /** pause */
    public void l() {
        i(false);
    }

    /** play */
    public void v() {
        i(true);
    }

    /** Stops loading and playing; the position stays (stop). */
    public void stop() {
        loadCount++;
        setState(STATE_IDLE);
    }

    /** Releases the player: no more events, loads or end of media (release). */
    public void a() {
        loadCount++;
        holdClock();
        released = true;
        listeners.clear();
        analyticsListeners.clear();
    }

    /** The playback position in ms (getCurrentPosition). */
    public long k0() {
        long position = positionMs;
        if (clockStartMs >= 0) position += SystemClock.elapsedRealtime() - clockStartMs;
        return durationMs != UNKNOWN ? Math.min(position, durationMs) : position;
    }

    /** getCurrentTimeline */
    public g2_2 Y() {
        return timeline;
    }

    /** The index of the period that plays (getCurrentPeriodIndex): the media has one. */
    public int E() {
        return 0;
    }

    /** Moves the position, within the media (seekTo). */
    public void J(long positionMs) {
        holdClock();
        long position = Math.max(0, positionMs);
        this.positionMs = durationMs != UNKNOWN ? Math.min(position, durationMs) : position;
        if (state == STATE_ENDED && this.positionMs < durationMs) {
            setState(STATE_READY);
        } else {
            runClock();
        }
    }

    /** getVolume */
    public float L() {
        return volume;
    }

    /** setVolume, between 0 and 1 */
    public void g(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    private void onLoaded(long duration) {
        durationMs = duration;
        timeline = new g2_2(1);
        setState(STATE_READY);
        // Nothing is decoded: the first frame counts as shown once the media is ready.
        for (d_2 listener : listeners) {
            if (released) return;
            listener.N();
        }
        for (o2.c_2 listener : analyticsListeners) {
            if (released) return;
            listener.k0(new o2.c_2.a_2(), null, SystemClock.elapsedRealtime());
        }
    }

    private void onError(Exception cause) {
        setState(STATE_IDLE);
        PlaybackException error = new PlaybackException("Source error: " + cause, cause, 0);
        for (d_2 listener : listeners) {
            if (released) return;
            listener.m0(error);
            listener.Q(error);
        }
    }

    private void onEnded() {
        holdClock();
        setState(STATE_ENDED);
    }

    private void setState(int state) {
        if (this.state == state) return;
        boolean wasPlaying = C();
        holdClock();
        this.state = state;
        runClock();
        for (d_2 listener : listeners) {
            if (released) return;
            listener.C(playWhenReady, state);
            listener.W(state);
        }
        for (o2.c_2 listener : analyticsListeners) {
            if (released) return;
            listener.L(new o2.c_2.a_2(), playWhenReady, state);
        }
        reportPlaying(wasPlaying);
    }

    private void reportPlaying(boolean wasPlaying) {
        boolean playing = C();
        if (playing == wasPlaying) return;
        for (d_2 listener : listeners) {
            if (released) return;
            listener.q0(playing);
        }
    }

    /** Stops the clock at the current position. */
    private void holdClock() {
        positionMs = k0();
        clockStartMs = -1;
        handler.removeCallbacks(endOfMedia);
    }

    /** Starts the clock if the player plays, and times the end of media that has one. */
    private void runClock() {
        if (!C() || released) return;
        clockStartMs = SystemClock.elapsedRealtime();
        if (durationMs != UNKNOWN) handler.postDelayed(endOfMedia, durationMs - positionMs);
    }
}

// Stand-in for ExoPlayer's ExoPlayer and its Builder. The player keeps its state (idle 1, buffering 2, ready
// 3, ended 4), playWhenReady, volume and a position clock that runs while it plays. Preparing an HLS source
// loads the stream over HTTP on a thread of its own; the player then turns ready, or reports a
// PlaybackException (errorCode 0, the load error as its cause). Media with an end (a playlist with
// #EXT-X-ENDLIST) ends when the clock reaches its length; a live stream plays on. It decodes and renders
// nothing. Events reach the listeners on the thread that built the player.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExoPlayer implements Player {
    /** The reason given for a change of playWhenReady: the app asked for it. */
    private static final int CHANGE_REQUESTED = 1;
    /** Length of media that has no end. */
    private static final long UNKNOWN = -1;

    private final Handler handler;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();
    private final Runnable endOfMedia = this::onEnded;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private Timeline timeline = Timeline.EMPTY;
    private long durationMs = UNKNOWN;
    private long positionMs;
    /** When the clock last started running (elapsedRealtime), or -1 while it stands. */
    private long clockStartMs = -1;
    /** Counts the loads started; a load that is not the latest one is ignored when it ends. */
    private int loadCount;
    private boolean released;

    private ExoPlayer(Looper looper) {
        handler = new Handler(looper);
    }

    public static final class Builder {
        private final Context context;

        /** The renderers factory is taken as given: the stand-in renders nothing. */
        public Builder(Context context, DefaultRenderersFactory renderersFactory) {
            this.context = context;
        }

        /** Builds the player. */
        public ExoPlayer build() {
            Looper looper = Looper.myLooper();
            return new ExoPlayer(looper != null ? looper : context.getMainLooper());
        }
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Registers an analytics listener. */
    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    /** Loads the source from its start and gets ready to play it. */
    public void prepare(HlsMediaSource mediaSource) {
        // No onIsLoadingChanged is sent while the stream loads, unlike ExoPlayer, which reports
        // when loading starts and ends.
        final int load = ++loadCount;
        holdClock();
        timeline = Timeline.EMPTY;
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

    /** Sets whether the player plays as soon as it is ready. */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        boolean wasPlaying = isPlaying();
        holdClock();
        this.playWhenReady = playWhenReady;
        runClock();
        for (Listener listener : listeners) {
            if (released) return;
            listener.onPlayWhenReadyChanged(playWhenReady, CHANGE_REQUESTED);
            listener.onPlayerStateChanged(playWhenReady, state);
        }
        for (AnalyticsListener listener : analyticsListeners) {
            if (released) return;
            listener.onPlayerStateChanged(new AnalyticsListener.EventTime(), playWhenReady, state);
        }
        reportPlaying(wasPlaying);
    }

    /** Whether the player is ready and plays. */
    public boolean isPlaying() {
        return state == STATE_READY && playWhenReady;
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public void play() {
        setPlayWhenReady(true);
    }

    /** Stops loading and playing; the position stays. */
    public void stop() {
        loadCount++;
        setState(STATE_IDLE);
    }

    /** Releases the player: no more events, loads or end of media. */
    public void release() {
        loadCount++;
        holdClock();
        released = true;
        listeners.clear();
        analyticsListeners.clear();
    }

    /** The playback position in ms. */
    public long getCurrentPosition() {
        long position = positionMs;
        if (clockStartMs >= 0) position += SystemClock.elapsedRealtime() - clockStartMs;
        return durationMs != UNKNOWN ? Math.min(position, durationMs) : position;
    }

    public Timeline getCurrentTimeline() {
        return timeline;
    }

    /** The index of the period that plays: the media has one. */
    public int getCurrentPeriodIndex() {
        return 0;
    }

    /** Moves the position, within the media. */
    public void seekTo(long positionMs) {
        // Seeking sends no onPositionDiscontinuity here, which ExoPlayer does report.
        holdClock();
        long position = Math.max(0, positionMs);
        this.positionMs = durationMs != UNKNOWN ? Math.min(position, durationMs) : position;
        if (state == STATE_ENDED && this.positionMs < durationMs) {
            setState(STATE_READY);
        } else {
            runClock();
        }
    }

    public float getVolume() {
        return volume;
    }

    /** Sets the volume, between 0 and 1. */
    public void setVolume(float volume) {
        // No onVolumeChanged is sent here; ExoPlayer tells listeners of a volume change.
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    private void onLoaded(long duration) {
        durationMs = duration;
        // No onTimelineChanged is sent here, unlike ExoPlayer, whose listeners learn of the new
        // timeline.
        timeline = new Timeline(1);
        setState(STATE_READY);
        // Nothing is decoded: the first frame counts as shown once the media is ready.
        for (Listener listener : listeners) {
            if (released) return;
            listener.onRenderedFirstFrame();
        }
        for (AnalyticsListener listener : analyticsListeners) {
            if (released) return;
            listener.onRenderedFirstFrame(new AnalyticsListener.EventTime(), null, SystemClock.elapsedRealtime());
        }
    }

    private void onError(Exception cause) {
        setState(STATE_IDLE);
        // Always code 0 here; ExoPlayer's own error codes start at 1000, with I/O failures in the
        // 2000s.
        PlaybackException error = new PlaybackException("Source error: " + cause, cause, 0);
        for (Listener listener : listeners) {
            if (released) return;
            listener.onPlayerErrorChanged(error);
            listener.onPlayerError(error);
        }
    }

    private void onEnded() {
        holdClock();
        setState(STATE_ENDED);
    }

    private void setState(int state) {
        if (this.state == state) return;
        boolean wasPlaying = isPlaying();
        holdClock();
        this.state = state;
        runClock();
        for (Listener listener : listeners) {
            if (released) return;
            listener.onPlayerStateChanged(playWhenReady, state);
            listener.onPlaybackStateChanged(state);
        }
        for (AnalyticsListener listener : analyticsListeners) {
            if (released) return;
            listener.onPlayerStateChanged(new AnalyticsListener.EventTime(), playWhenReady, state);
        }
        reportPlaying(wasPlaying);
    }

    private void reportPlaying(boolean wasPlaying) {
        boolean playing = isPlaying();
        if (playing == wasPlaying) return;
        for (Listener listener : listeners) {
            if (released) return;
            listener.onIsPlayingChanged(playing);
        }
    }

    /** Stops the clock at the current position. */
    private void holdClock() {
        positionMs = getCurrentPosition();
        clockStartMs = -1;
        handler.removeCallbacks(endOfMedia);
    }

    /** Starts the clock if the player plays, and times the end of media that has one. */
    private void runClock() {
        if (!isPlaying() || released) return;
        clockStartMs = SystemClock.elapsedRealtime();
        if (durationMs != UNKNOWN) handler.postDelayed(endOfMedia, durationMs - positionMs);
    }
}

// Stand-in for ExoPlayer's Player interface, with its nested Commands, Events, Listener (every callback a
// no-op default, so a listener overrides only what it handles) and PositionInfo.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public interface Player {

    /** Playback states, as the listeners are told them. */
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Registers a listener for the player's events; they arrive on the thread that built the player. */
    void addListener(Listener listener);

    /** The commands the player can run now (no caller reads them). */
    final class Commands {
    }

    /** The set of events that happened together (no caller reads them). */
    final class Events {
    }

    /** Where playback was, before and after a jump (no caller reads it). */
    final class PositionInfo {
    }

    interface Listener {

        /** Position discontinuity. */
        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
        }

        /** Playback suppression reason changed. */
        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        }

        /** Player state changed. */
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        /** Loading changed. */
        default void onLoadingChanged(boolean isLoading) {
        }

        /** Position discontinuity. */
        default void onPositionDiscontinuity(int reason) {
        }

        /** Track selection parameters changed. */
        default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        }

        /** Tracks changed. */
        default void onTracksChanged(Tracks tracks) {
        }

        /** Is loading changed. */
        default void onIsLoadingChanged(boolean isLoading) {
        }

        /** Rendered first frame. */
        default void onRenderedFirstFrame() {
        }

        /** Seek processed. */
        default void onSeekProcessed() {
        }

        /** Media item transition. */
        default void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }

        /** Player error. */
        default void onPlayerError(PlaybackException error) {
        }

        /** Available commands changed. */
        default void onAvailableCommandsChanged(Commands availableCommands) {
        }

        /** Timeline changed. */
        default void onTimelineChanged(Timeline timeline, int reason) {
        }

        /** Volume changed. */
        default void onVolumeChanged(float volume) {
        }

        /** Playback state changed. */
        default void onPlaybackStateChanged(int playbackState) {
        }

        /** Play when ready changed. */
        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        }

        /** Skip silence enabled changed. */
        default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        }

        /** Device info changed. */
        default void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        }

        /** Media metadata changed. */
        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        }

        /** Shuffle mode enabled changed. */
        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        /** Cues. */
        default void onCues(List cues) {
        }

        /** Surface size changed. */
        default void onSurfaceSizeChanged(int width, int height) {
        }

        /** Events. */
        default void onEvents(Player player, Events events) {
        }

        /** Player error changed. */
        default void onPlayerErrorChanged(PlaybackException error) {
        }

        /** Cues. */
        default void onCues(CueGroup cueGroup) {
        }

        /** Device volume changed. */
        default void onDeviceVolumeChanged(int volume, boolean muted) {
        }

        /** Video size changed. */
        default void onVideoSizeChanged(VideoSize videoSize) {
        }

        /** Is playing changed. */
        default void onIsPlayingChanged(boolean isPlaying) {
        }

        /** Playback parameters changed. */
        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        /** Metadata. */
        default void onMetadata(Metadata metadata) {
        }

        /** Repeat mode changed. */
        default void onRepeatModeChanged(int repeatMode) {
        }
    }
}

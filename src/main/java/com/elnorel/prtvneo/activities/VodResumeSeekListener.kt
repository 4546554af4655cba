/*
 * A one-shot Player.Listener that seeks the given ExoPlayer to a saved resume position the first
 * time playback reaches STATE_READY, then unregisters itself. Because it is removed right after
 * the seek, any later READY does not repeat the seek, including one the seek itself may trigger
 * after rebuffering. Until a READY arrives it stays attached and the seek stays pending. Every
 * other callback has an empty body or forwards to the interface default.
 */
package com.elnorel.prtvneo.activities

import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Player.Commands
import androidx.media3.common.Player.Events
import androidx.media3.common.Player.Listener
import androidx.media3.common.Player.PositionInfo
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer

/**
 * resumePosition is in milliseconds, as ExoPlayer.seekTo expects. For example, 90000 resumes at
 * 1:30. The value is passed to seekTo with no range check here.
 */
internal class VodResumeSeekListener(private val exoPlayer: ExoPlayer, private val resumePosition: Long) : Listener {


        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                // seekTo(positionMs) seeks within the current media item to the stored position.
                exoPlayer.seekTo(resumePosition)
                android.util.Log.d("FIREBASE_DEBUG", "SeekTo după STATE_READY la: $resumePosition")
                // Removing the listener here makes the seek happen once. Without it, every READY
                // after a buffering stall would jump back to resumePosition.
                exoPlayer.removeListener(this)
            }
        }


        // ── Player.Listener — stub-uri ───────────────────────
        override fun onEvents(player: Player, events: Events) { super.onEvents(player, events) }
        /**
         * These overrides add no behaviour: each one is empty or calls the Player.Listener
         * default.
         */
        override fun onPositionDiscontinuity(reason: Int) {}
        override fun onPositionDiscontinuity(oldPosition: PositionInfo, newPosition: PositionInfo, reason: Int) {}
        @Deprecated("")
        override fun onCues(cues: List<Cue>) {}
        override fun onCues(cueGroup: CueGroup) { super.onCues(cueGroup) }
        override fun onIsPlayingChanged(isPlaying: Boolean) { super.onIsPlayingChanged(isPlaying) }
        override fun onTimelineChanged(timeline: Timeline, reason: Int) { super.onTimelineChanged(timeline, reason) }
        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) { super.onMediaMetadataChanged(mediaMetadata) }
        /**
         * Errors are only forwarded to the default. A failure before READY leaves this listener
         * attached, and the seek waits for a later READY.
         */
        override fun onPlayerError(error: PlaybackException) { super.onPlayerError(error) }
        override fun onPlayerErrorChanged(error: PlaybackException?) {}
        @Deprecated("")
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) { super.onPlayerStateChanged(playWhenReady, playbackState) }
        override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) { super.onAudioAttributesChanged(audioAttributes) }
        override fun onAudioSessionIdChanged(audioSessionId: Int) {}
        override fun onAvailableCommandsChanged(availableCommands: Commands) { super.onAvailableCommandsChanged(availableCommands) }
        override fun onIsLoadingChanged(isLoading: Boolean) { super.onIsLoadingChanged(isLoading) }
        @Deprecated("")
        override fun onLoadingChanged(isLoading: Boolean) {}
        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}
        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}
        override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
        override fun onMetadata(metadata: Metadata) {}
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
        override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) { super.onPlaylistMetadataChanged(mediaMetadata) }
        override fun onRenderedFirstFrame() {}
        override fun onRepeatModeChanged(repeatMode: Int) { super.onRepeatModeChanged(repeatMode) }
        override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}
        override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) { super.onShuffleModeEnabledChanged(shuffleModeEnabled) }
        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) { super.onSkipSilenceEnabledChanged(skipSilenceEnabled) }
        override fun onSurfaceSizeChanged(width: Int, height: Int) { super.onSurfaceSizeChanged(width, height) }
        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}
        override fun onTracksChanged(tracks: Tracks) {}
        override fun onVideoSizeChanged(videoSize: VideoSize) {}
        override fun onVolumeChanged(volume: Float) { super.onVolumeChanged(volume) }
    }

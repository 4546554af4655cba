/*
 * Watches the player for its first STATE_READY. At that point it resets the activity's buffering
 * retry count and arms a 15-second check that shows the playback error dialog if the player is
 * READY yet has neither an audio nor a video format. The first-ready step is guarded by a shared
 * Ref.BooleanRef, so it runs at most once for whoever shares that flag. After that step the
 * listener removes itself from the ExoPlayer. If the flag was already set, the listener stays
 * attached and only resets retries and notifies vodReconnector on each READY. Every other callback
 * has an empty body or forwards to the interface default.
 */
package com.elnorel.prtvneo.activities

import android.os.Handler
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
import kotlin.jvm.internal.Ref

internal class VodPlaybackListener(
    private val initialLoadChecked: Ref.BooleanRef,
    private val activity: VodPlayerActivity,
    private val exoPlayer: ExoPlayer
) : Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                // The flag lives in a Ref so the caller sees the change. If it was already true,
                // this block is skipped and the listener is never removed.
                if (!initialLoadChecked.element) {
                    initialLoadChecked.element = true
                    // Resetează retry-urile buffering dacă playback-ul e stabil
                    activity.exoRetryCount = 0
                    // Safety net: dacă după 15s nici audio nici video nu sunt decodate,
                    // afișăm dialogul de eroare în loc de ecran negru.
                    val safetyNetHandler = Handler(activity.mainLooper)
                    // The check fires 15_000 ms after the first READY. It reads activity.player
                    // when it fires, not the exoPlayer captured here. It does nothing while an
                    // autoplay switch is in progress, or when the player is null or no longer
                    // READY.
                    safetyNetHandler.postDelayed({
                        if (!activity.isAutoplayInProgress) {
                            val p = activity.player
                            if (p != null && p.playbackState == Player.STATE_READY) {
                                val audioActive = p.audioFormat != null
                                val videoActive = p.videoFormat != null
                                // Having either format is enough to pass. Only when both
                                // audioFormat and videoFormat are null is the error dialog shown.
                                if (!audioActive && !videoActive) {
                                    android.util.Log.w("VodPlayer", "Safety net: lipsă audio+video la 15s post-init → dialog eroare")
                                    activity.showPlaybackError()
                                }
                            }
                        }
                    }, 15_000)
                    // Removal takes effect for later events only, so the second READY block below
                    // still runs for this one.
                    exoPlayer.removeListener(this)
                }
            }
            // This runs for every READY the listener receives, including the first. It resets
            // exoRetryCount again and tells vodReconnector that playback is live.
            if (playbackState == Player.STATE_READY) {
                activity.exoRetryCount = 0
                activity.vodReconnector.onPlaying()
            }
        }

        /**
         * Player errors get no handling in this listener.
         */
        override fun onPlayerError(error: PlaybackException) {}

        override fun onPlayerErrorChanged(error: PlaybackException?) {}


        // ── Player.Listener — stub-uri ───────────────────────
        override fun onEvents(player: Player, events: Events) { super.onEvents(player, events) }
        /**
         * These overrides add no behaviour of their own: each one has an empty body or calls the
         * Player.Listener default.
         */
        override fun onPositionDiscontinuity(reason: Int) {}
        override fun onPositionDiscontinuity(oldPosition: PositionInfo, newPosition: PositionInfo, reason: Int) {}
        @Deprecated("")
        override fun onCues(cues: List<Cue>) {}
        override fun onCues(cueGroup: CueGroup) { super.onCues(cueGroup) }
        override fun onSurfaceSizeChanged(width: Int, height: Int) { super.onSurfaceSizeChanged(width, height) }
        override fun onIsPlayingChanged(isPlaying: Boolean) { super.onIsPlayingChanged(isPlaying) }
        override fun onTimelineChanged(timeline: Timeline, reason: Int) { super.onTimelineChanged(timeline, reason) }
        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) { super.onMediaMetadataChanged(mediaMetadata) }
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
        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}
        override fun onTracksChanged(tracks: Tracks) {}
        override fun onVideoSizeChanged(videoSize: VideoSize) {}
        override fun onVolumeChanged(volume: Float) { super.onVolumeChanged(volume) }
    }

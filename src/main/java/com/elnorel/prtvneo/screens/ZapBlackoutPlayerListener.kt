package com.elnorel.prtvneo.screens

import androidx.media3.common.TrackSelectionParameters as d1_2
import androidx.media3.common.MediaItem as e0_2
import androidx.media3.common.Tracks as f1_2
import androidx.media3.common.AudioAttributes as f_2
import androidx.media3.common.MediaMetadata as h0_2
import androidx.media3.common.VideoSize as i1_2
import androidx.media3.common.Metadata as j0_2
import androidx.media3.common.DeviceInfo as k_2
import androidx.media3.common.PlaybackException as m0_2
import androidx.media3.common.PlaybackParameters as n0
import androidx.media3.common.Player.Commands as o0
import androidx.media3.common.Player.Events as p0_2
import androidx.media3.common.Player.Listener as q0_2
import androidx.media3.common.Player.PositionInfo as r0_2
import androidx.media3.common.Player as s0_2
import androidx.media3.common.Timeline as x0_2
import androidx.media3.common.text.CueGroup as c_2
import androidx.compose.runtime.State as i2_2
import androidx.compose.runtime.MutableState as w0_2

/**
 * Sets zapBlackout when the playback state turns 2 and clears it on the first rendered frame;
 * every other callback is ignored.
 */
internal class ZapBlackoutPlayerListener(
    private val zapBlackout: w0_2<Boolean>,
    private val isCurrentCategoryBlocked: i2_2<Boolean>
) : q0_2 {
    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onCues(cueGroup: c_2) {
    }

    @Deprecated("Deprecated in Java")
    override fun onCues(cues: List<androidx.media3.common.text.Cue>) {
    }

    override fun onPositionDiscontinuity(oldPosition: r0_2, newPosition: r0_2, reason: Int) {
    }

    override fun onAudioAttributesChanged(audioAttributes: f_2) {
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
    }

    override fun onAvailableCommandsChanged(availableCommands: o0) {
    }

    override fun onDeviceInfoChanged(deviceInfo: k_2) {
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
    }

    override fun onEvents(player: s0_2, events: p0_2) {
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
    }

    override fun onMediaItemTransition(mediaItem: e0_2?, reason: Int) {
    }

    override fun onMediaMetadataChanged(mediaMetadata: h0_2) {
    }

    override fun onMetadata(metadata: j0_2) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: n0) {
    }

    override fun onPlaybackStateChanged(state: Int) {
        // Other states leave zapBlackout as it is; only onRenderedFirstFrame can clear it.
        if (state == 2) zapBlackout.value = true
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    override fun onPlayerError(error: m0_2) {
    }

    override fun onPlayerErrorChanged(error: m0_2?) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: h0_2) {
    }

    override fun onRenderedFirstFrame() {
        // While the current category is blocked, the blackout stays on even after a frame renders.
        if (!isCurrentCategoryBlocked.value) {
            zapBlackout.value = false
        }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }

    override fun onTimelineChanged(timeline: x0_2, reason: Int) {
    }

    override fun onTrackSelectionParametersChanged(parameters: d1_2) {
    }

    override fun onTracksChanged(tracks: f1_2) {
    }

    override fun onVideoSizeChanged(videoSize: i1_2) {
    }

    override fun onVolumeChanged(volume: Float) {
    }
}

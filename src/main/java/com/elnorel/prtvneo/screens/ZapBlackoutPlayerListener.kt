package com.elnorel.prtvneo.screens

import e5.d1_2
import e5.e0_2
import e5.f1_2
import e5.f_2
import e5.h0_2
import e5.i1_2
import e5.j0_2
import e5.k_2
import e5.m0_2
import e5.n0
import e5.o0
import e5.p0_2
import e5.q0_2
import e5.r0_2
import e5.s0_2
import e5.x0_2
import g5.c_2
import s0.i2_2
import s0.w0_2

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
    override fun onCues(cues: List<*>) {
    }

    override fun onPositionDiscontinuity(oldPosition: r0_2, newPosition: r0_2, reason: Int) {
    }

    override fun onAudioAttributesChanged(audioAttributes: f_2) {
    }

    fun onAudioSessionIdChanged(audioSessionId: Int) {
    }

    override fun onAvailableCommandsChanged(availableCommands: o0) {
    }

    fun onDeviceInfoChanged(deviceInfo: k_2) {
    }

    fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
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

    fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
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

    fun onPlaylistMetadataChanged(mediaMetadata: h0_2) {
    }

    override fun onRenderedFirstFrame() {
        // While the current category is blocked, the blackout stays on even after a frame renders.
        if (!isCurrentCategoryBlocked.value) {
            zapBlackout.value = false
        }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
    }

    fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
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

/*
 * Switches playback from an E-AC-3 audio track to an AAC one when the device cannot decode E-AC-3.
 * On every track change the listener reads the ExoPlayer's current audio format. If that format is
 * E-AC-3 and isEac3Supported() returns false, it overrides the selection with the first AAC track
 * group and tells the user through the activity with a toast. Every other Player.Listener callback
 * is an empty override.
 */
package com.elnorel.prtvneo.activities

import android.annotation.SuppressLint
import android.util.Log
import android.widget.Toast
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.VideoSize
import androidx.media3.common.DeviceInfo
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.elnorel.prtvneo.R

// 🔹 Player.Listener pentru fallback audio EAC3 → AAC
@SuppressLint("UnsafeOptInUsageError")
class AudioFallbackPlayerListener(
    private val exoPlayer: ExoPlayer,
    private val activity: VodPlayerActivity
) : Player.Listener {

    // 🔸 Selectează manual track-ul AAC in caz ce video-ul folseste EAC3 dar decodoarele nu il suporta

    override fun onTracksChanged(tracks: Tracks) {
        // Only audio groups are kept, so a video or text group can never be chosen as the fallback
        // below.
        val audioTracks = tracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }

        // The format comes from the player, not from tracks: it is the format now in use, and when
        // it is null isEac3 is false and nothing happens.
        val currentGroup = exoPlayer.audioFormat?.sampleMimeType
        // This is a substring test, so audio/eac3-joc also counts as E-AC-3.
        val isEac3 = currentGroup?.contains("eac3") == true

        if (isEac3 && !isEac3Supported()) {
            Log.w("AudioFallback", "EAC3 activ, dar NU suportat. Se caut\u0103 AAC...")

            // Only the first format of each group is checked, and the first matching group wins.
            // With no AAC group the let block is skipped and playback stays on E-AC-3 after the
            // warning.
            val aacTrackGroup = audioTracks.firstOrNull {
                val format = it.mediaTrackGroup.getFormat(0)
                format.sampleMimeType == MimeTypes.AUDIO_AAC || format.sampleMimeType?.contains("aac") == true
            }

            aacTrackGroup?.let {
                val trackGroup = it.mediaTrackGroup
                // Index 0 picks that group's first track, the same format tested above.
                val override = TrackSelectionOverride(trackGroup, 0)

                // Earlier audio overrides are cleared so only the AAC override applies, and audio
                // is re-enabled in case it was off. The cast expects
                // DefaultTrackSelector.Parameters.
                val newParams = (exoPlayer.trackSelectionParameters as DefaultTrackSelector.Parameters).buildUpon()
                    .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
                    .addOverride(override)
                    .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false)
                    .build()

                // New parameters make the player reselect tracks, which raises onTracksChanged
                // again. The branch repeats only while the audio format still reports eac3.
                exoPlayer.trackSelectionParameters = newParams // ✅ aplică override

                // The toast and the crash log entry happen only when an AAC group was found.
                Toast.makeText(activity, activity.getString(R.string.player_eac3_fallback), Toast.LENGTH_LONG).show()
                Firebase.crashlytics.log("Audio fallback: EAC3 \u2192 AAC")
            }
        }
    }

    /**
     * These empty bodies have no effect on playback.
     */
    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) { }
    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) { }
    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) { }
    override fun onCues(cueGroup: CueGroup) { }
    override fun onCues(cues: MutableList<Cue>) { }
    override fun onAudioSessionIdChanged(audioSessionId: Int) { }
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) { }
    override fun onVolumeChanged(volume: Float) { }
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) { }
    override fun onMetadata(metadata: Metadata) { }
    override fun onPlayerErrorChanged(error: PlaybackException?) { }
    override fun onEvents(player: Player, events: Player.Events) { }
    override fun onTimelineChanged(timeline: Timeline, reason: Int) { }
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) { }
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) { }
    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) { }
    override fun onIsLoadingChanged(isLoading: Boolean) { }
    override fun onPlaybackStateChanged(playbackState: Int) { }
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) { }
    override fun onPositionDiscontinuity(reason: Int) { }
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) { }
    override fun onRepeatModeChanged(repeatMode: Int) { }
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) { }
    override fun onSurfaceSizeChanged(width: Int, height: Int) { }
    override fun onVideoSizeChanged(videoSize: VideoSize) { }
    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) { }
    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) { }
    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) { }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) { }
    override fun onIsPlayingChanged(isPlaying: Boolean) { }
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) { }
    override fun onRenderedFirstFrame() { }
    override fun onLoadingChanged(isLoading: Boolean) { }
    override fun onPlayerError(error: androidx.media3.common.PlaybackException) { }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) { }
    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) { }
}

/*
 * Logs, for debugging, how many track groups each renderer of an ExoPlayer currently has and how
 * many tracks each group holds. It neither changes nor selects tracks.
 */
package com.elnorel.prtvneo.utils

import android.util.Log

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

@OptIn(UnstableApi::class)
@androidx.annotation.OptIn(markerClass = [UnstableApi::class])
fun showTrackSelector(player: ExoPlayer) {
    // Returns without logging if the selector isn't a DefaultTrackSelector or no mapped track info
    // exists yet, as before tracks are prepared.
    val trackSelector = player.trackSelector as? DefaultTrackSelector
    val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return

    // Logs one line per renderer, followed by an indented line for each of its groups.
    for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
        Log.d("TrackSelector", "Renderer $rendererIndex: ${trackGroups.length} track groups")
        for (groupIndex in 0 until trackGroups.length) {
            val trackGroup = trackGroups[groupIndex]
            Log.d("TrackSelector", "  Group $groupIndex has ${trackGroup.length} tracks")
            // Aici poți extrage informații suplimentare despre tracks audio/video/subtitlu
            // de exemplu, limba, codec etc.
        }
    }
}

/*
 * Seeks the ExoPlayer only when the user releases the time bar. Start and move events do nothing,
 * so playback stays put while dragging.
 */
package com.elnorel.prtvneo.activities

import androidx.media3.exoplayer.ExoPlayer
import com.google.android.exoplayer2.ui.TimeBar

// 🔹 PlayerScrubListener
class PlayerScrubListener(private val exoPlayer: ExoPlayer) : TimeBar.OnScrubListener {

    override fun onScrubStart(timeBar: TimeBar, position: Long) {
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        exoPlayer.seekTo(position) // ✅ Mutăm playerul la noua poziție
    }
}

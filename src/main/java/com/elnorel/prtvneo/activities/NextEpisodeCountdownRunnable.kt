/*
 * Counts down once per second while an autoplay dialog is showing and updates its message each
 * tick. When the count reaches zero it dismisses the dialog and starts the next episode in an IO
 * coroutine. The runnable reposts itself on the same handler, and secondsLeft is a shared counter
 * that it decrements in place.
 */
package com.elnorel.prtvneo.activities

import android.os.Handler
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.elnorel.prtvneo.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NextEpisodeCountdownRunnable(private val dialog: AlertDialog,
                                   private val secondsLeft: Ref.IntRef,
                                   private val activity: VodPlayerActivity,
                                   private val handler: Handler,
                                   private val nextAssetKey: String,
                                   private val nextEpisodeTitle: String) : Runnable {
    override fun run() {
        // Closing the dialog ends the loop, because nothing is reposted after this return.
        if (!dialog.isShowing) {
            return
        }
        secondsLeft.element--
        dialog.setMessage(activity.getString(R.string.player_autoplay_countdown, secondsLeft.element))
        // For example, starting at 3, the messages show 2, then 1, then 0, and the 0 tick
        // dismisses the dialog and launches the next episode.
        if (secondsLeft.element > 0) {
            handler.postDelayed(this, 1000L)
        } else {
            dialog.dismiss()
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.startNextEpisode(nextAssetKey, nextEpisodeTitle)
            }
        }
    }
}

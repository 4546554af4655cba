/*
 * Runs one deferred action chosen by actionId: 0 triggers a debounced seek on a
 * CatchupPlayerActivity, 1 focuses an ImageButton, and any other id passes the target to
 * VodPlayerActivity.focusSelectedTrack.
 */
package com.elnorel.prtvneo.activities

import android.widget.ImageButton

class ActionRunnable(private val target: Any, private val actionId: Int) : Runnable {
    override fun run() {
        when (actionId) {
            0 -> (target as CatchupPlayerActivity).runDebouncedSeek()
            1 -> (target as ImageButton).requestFocus()
            else -> VodPlayerActivity.focusSelectedTrack(target as kotlin.jvm.internal.x_2)
        }
    }
}

/*
 * Shows a short toast with the video-unavailable string from the activity's resources.
 */
package com.elnorel.prtvneo.activities

import android.widget.Toast
import com.elnorel.prtvneo.R

// 🔹 ShowVideoUnavailableToast
internal fun VodPlayerActivity.showVideoUnavailableToast() {
    Toast.makeText(this, getString(R.string.player_video_unavailable), Toast.LENGTH_SHORT).show()
}

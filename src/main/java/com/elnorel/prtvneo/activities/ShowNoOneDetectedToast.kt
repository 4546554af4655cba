/*
 * Shows the short no-one-detected toast, the same message the capture result uses.
 */
package com.elnorel.prtvneo.activities

import android.widget.Toast
import com.elnorel.prtvneo.R

// 🔹 ShowNoOneDetectedToast
internal fun VodPlayerActivity.showNoOneDetectedToast() {
    Toast.makeText(this, getString(R.string.player_no_one_detected), Toast.LENGTH_SHORT).show()
}

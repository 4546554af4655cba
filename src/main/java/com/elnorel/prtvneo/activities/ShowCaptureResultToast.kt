/*
 * Shows at most one short toast after a capture: a failure message if no frame was taken,
 * otherwise a no-one-detected message if no celebrity matched.
 */
package com.elnorel.prtvneo.activities

import android.widget.Toast
import com.elnorel.prtvneo.R
import kotlin.jvm.internal.Ref

// 🔹 ShowCaptureResultToast
internal fun VodPlayerActivity.showCaptureResultToast(anyFrameCaptured: Ref.BooleanRef, anyCelebFound: Ref.BooleanRef) {
    if (!anyFrameCaptured.element) {
        Toast.makeText(this, getString(R.string.player_capture_failed), Toast.LENGTH_SHORT).show()
    } else if (!anyCelebFound.element) {
        Toast.makeText(this, getString(R.string.player_no_one_detected), Toast.LENGTH_SHORT).show()
    }
}

package com.elnorel.prtvneo.utils

import android.app.Activity
import android.app.AlertDialog
import com.elnorel.prtvneo.R

/**
 * Dialog de eroare pentru redare (titlu + text + două butoane).
 *
 * Butonul pozitiv rulează acțiunea pasată (onRetry); cel negativ închide activitatea.
 */
object PlaybackErrorDialog {

    fun show(activity: Activity, onRetry: () -> Unit) {
        // Showing a dialog on a finishing or destroyed activity would fail, so the dialog is
        // skipped.
        if (activity.isFinishing || activity.isDestroyed) return
        // Not cancelable, so Back cannot dismiss it. The user must choose Retry or leave.
        val dialog = AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert)
            .setTitle(R.string.player_error_title)
            .setMessage(R.string.player_error_message)
            .setCancelable(false)
            .setPositiveButton(R.string.player_error_retry) { dialogInterface, _ ->
                dialogInterface.dismiss()
                onRetry()
            }
            .setNegativeButton(R.string.player_error_back) { dialogInterface, _ ->
                dialogInterface.dismiss()
                activity.finish()
            }
            .create()
        // Focus pe butonul pozitiv la afișare.
        dialog.setOnShowListener {
            // Puts key focus on Retry so directional navigation starts there.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.requestFocus()
        }
        dialog.show()
    }
}

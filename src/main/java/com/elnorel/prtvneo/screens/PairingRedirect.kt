/*
 * Starts PairingActivity in a new task and clears the existing task, so back navigation does not
 * return to earlier screens.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.content.Intent

import com.elnorel.prtvneo.activities.PairingActivity

internal fun startPairingActivity(context: Context) {
    val intent = Intent(context, PairingActivity::class.java).apply {
        addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
    }
    context.startActivity(intent)
}

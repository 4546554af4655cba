/*
 * Forwards update checks, update start, the update dialog composable and the showUpdateDialog flag
 * straight to UpdateManager, so callers in this package have one entry point. It adds no logic of
 * its own.
 */
package com.elnorel.prtvneo.update

import android.app.Activity
import androidx.compose.runtime.Composable
import com.elnorel.prtvneo.utils.UpdateManager

object UpdateBridge {

    private const val TAG = "UpdateBridge"

    fun checkForUpdate(activity: Activity) {
        UpdateManager.checkForUpdate(activity)
    }

    fun startUpdate(activity: Activity) {
        UpdateManager.startUpdate(activity)
    }

    @Composable
    fun UpdateDialog(
        onUpdateNow: () -> Unit,
        onLater: () -> Unit
    ) {
        UpdateManager.UpdateDialog(onUpdateNow, onLater)
    }

    /**
     * Getter and setter share UpdateManager's single flag.
     */
    fun getShowUpdateDialog(): Boolean {
        return UpdateManager.showUpdateDialog
    }

    fun setShowUpdateDialog(value: Boolean) {
        UpdateManager.showUpdateDialog = value
    }
}

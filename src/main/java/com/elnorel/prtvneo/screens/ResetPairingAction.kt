/*
 * Resets this device's pairing config, clears ExternalSource and reopens pairing. Any exception
 * from DeviceId.current or resetConfig is discarded, so the clearing and the redirect still run.
 */
package com.elnorel.prtvneo.screens

import android.content.Context

import com.elnorel.prtvneo.external.DeviceId
import com.elnorel.prtvneo.external.ExternalSource
import com.elnorel.prtvneo.external.LoaderPairing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun resetPairingAndRestart(context: Context) {
    // A failed reset of the pairing config is ignored
    runCatching {
        LoaderPairing.resetConfig(DeviceId.current(context))
    }
    ExternalSource.clear()
    // Only the activity start is moved to Dispatchers.Main; the steps before it run in the
    // caller's context.
    withContext(Dispatchers.Main) {
        startPairingActivity(context)
    }
}

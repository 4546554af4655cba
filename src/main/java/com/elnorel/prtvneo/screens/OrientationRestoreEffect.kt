/*
 * Sets an Activity's requested orientation back to a saved value when its Compose disposable
 * effect is disposed; a null activity is left alone.
 */
package com.elnorel.prtvneo.screens

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult

/** Restores [originalOrientation] on dispose. */
private class OrientationRestoreEffect(
    private val activity: Activity?,
    private val originalOrientation: Int
) : DisposableEffectResult {
    override fun dispose() {
        activity?.let { it.requestedOrientation = originalOrientation }
    }
}

/*
 * Returned from a DisposableEffect so that leaving the composition resets the activity's requested
 * orientation; with a null activity, dispose does nothing.
 */
package com.elnorel.prtvneo.screens

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.DisposableEffectResult

/** DisposableEffect cleanup that restores the unspecified screen orientation. */
internal class ActivityOrientationDisposable(
    private val activity: Activity?
) : DisposableEffectResult {
    override fun dispose() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}

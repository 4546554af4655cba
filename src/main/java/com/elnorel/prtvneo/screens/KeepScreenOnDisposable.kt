/*
 * Clears window flag 128, added by keepScreenOn, when the disposable effect leaves composition.
 */
package com.elnorel.prtvneo.screens

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

internal class KeepScreenOnDisposable(
    private val window: Window?,
) : DisposableEffectResult {
    override fun dispose() {
        window?.clearFlags(128)
    }
}

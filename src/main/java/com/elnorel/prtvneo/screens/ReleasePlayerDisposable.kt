/*
 * Releases the ExoPlayer instance, freeing its resources, when its disposable effect leaves
 * composition.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.SimpleExoPlayer

internal class ReleasePlayerDisposable(
    private val player: SimpleExoPlayer,
) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}

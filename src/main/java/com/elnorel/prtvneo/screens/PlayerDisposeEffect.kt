/*
 * When the effect is disposed, removes the ZapBlackoutPlayerListener from viewModel.player as it
 * is at that moment. If the player is null, nothing is removed.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel
import androidx.compose.runtime.DisposableEffectResult

internal class PlayerDisposeEffect(
    private val viewModel: PlayerHostViewModel,
    private val listener: ZapBlackoutPlayerListener
) : DisposableEffectResult {
    override fun dispose() {
        val player = viewModel.player
        if (player != null) {
            player.removeListener(listener)
        }
    }
}

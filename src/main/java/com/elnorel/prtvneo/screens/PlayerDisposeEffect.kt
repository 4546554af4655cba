package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel
import s0.e0_2

internal class PlayerDisposeEffect(
    private val viewModel: PlayerHostViewModel,
    private val listener: ZapBlackoutPlayerListener
) : e0_2 {
    /**
     * Detaches listener from the current player; with no player, nothing happens.
     */
    override fun dispose() {
        val player = viewModel.player
        if (player != null) {
            (player as androidx.media3.exoplayer.e0_2).f(listener)
        }
    }
}

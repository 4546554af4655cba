/*
 * Adapts a two-argument callback into a call to PlayerHostScreen12Callbacks.onDrag, passing the
 * ten values captured at construction and then the two call arguments.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel

class PlayerHostSeekCallback(
    val firstState: s0.w0_2, val secondState: s0.w0_2, val thirdState: s0.w0_2,
    val scope: hf.d0_2, val ref: kotlin.jvm.internal.u_2,
    val viewModel: PlayerHostViewModel, val flag: Boolean,
    val focusRequester: j1.p_2, val fourthState: s0.w0_2,
    val observedState: s0.i2_2
) : (x1.q_2, Float) -> Any? {
    /**
     * The captured fields go first, in constructor order, followed by n and n2.
     */
    override fun invoke(n: x1.q_2, n2: Float): Any? = PlayerHostScreen12Callbacks.onDrag(
        firstState, secondState, thirdState, scope, ref, viewModel, flag, focusRequester, fourthState, observedState,
        n, n2
    )
}

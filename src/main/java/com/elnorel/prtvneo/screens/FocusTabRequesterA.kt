/*
 * Calls b() on one of four focus requesters, picked by index modulo 4.
 */
package com.elnorel.prtvneo.screens

internal class FocusTabRequesterA(
    private val index: Int,
    private val liveTvFocusRequester: j1.p_2,
    private val filmeFocusRequester: j1.p_2,
    private val serialeFocusRequester: j1.p_2,
    private val ghidTvFocusRequester: j1.p_2,
) : () -> Unit {
    override fun invoke() {
        // Index 5 gives 1, picking filmeFocusRequester; a negative index such as -1 stays -1 and
        // lands in else.
        when (index % 4) {
            0 -> this.liveTvFocusRequester.b()
            1 -> this.filmeFocusRequester.b()
            2 -> this.serialeFocusRequester.b()
            else -> this.ghidTvFocusRequester.b()
        }
    }
}

/*
 * Calls b() on one of four focus requesters, chosen by the remainder of index divided by 4.
 */
package com.elnorel.prtvneo.screens

internal class FocusTabRequesterB(
    private val index: Int,
    private val liveTvFocusRequester: j1.p_2,
    private val filmeFocusRequester: j1.p_2,
    private val serialeFocusRequester: j1.p_2,
    private val ghidTvFocusRequester: j1.p_2,
) : () -> Unit {
    override fun invoke() {
        // Index 6 gives 2 and picks serialeFocusRequester; because Kotlin's % keeps the sign, -2
        // falls to else.
        when (index % 4) {
            0 -> this.liveTvFocusRequester.b()
            1 -> this.filmeFocusRequester.b()
            2 -> this.serialeFocusRequester.b()
            else -> this.ghidTvFocusRequester.b()
        }
    }
}

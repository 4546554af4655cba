/*
 * Calls ChannelGuideV3Screen with the composer and 0, ignoring the scope, entry and changed
 * arguments.
 */
package com.elnorel.prtvneo.screens

internal object NavGraphChannelGuideRoute : (s.f_2, m7.l, s0.n_2, Int) -> Unit {
    override fun invoke(scope: s.f_2, backStackEntry: m7.l, composer: s0.n_2, changed: Int) {
        ChannelGuideV3Screen(composer, 0)
    }
}

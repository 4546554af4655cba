/*
 * Reads four route arguments from the a() bundle of the back-stack entry, using defaults when a()
 * or a string is null. It URL-decodes the name and logo as UTF-8 and passes everything to
 * CatchupScreen.
 */
package com.elnorel.prtvneo.screens

import java.net.URLDecoder

internal object NavGraphCatchupRoute : (s.f_2, m7.l, s0.n_2, Int) -> Unit {
    override fun invoke(scope: s.f_2, backStackEntry: m7.l, composer: s0.n_2, changed: Int) {
        val streamId = backStackEntry.a()?.getString("streamId") ?: ""
        val channelId = backStackEntry.a()?.getInt("channelId") ?: 0
        val channelName =
            URLDecoder.decode(backStackEntry.a()?.getString("channelName") ?: "TV", "UTF-8")
        val channelLogo =
            URLDecoder.decode(backStackEntry.a()?.getString("channelLogo") ?: "", "UTF-8")
        CatchupScreen(streamId, channelId, channelName, channelLogo, composer, 0, 0)
    }
}

/*
 * Route entry for settings. The untyped invoke casts its four arguments and forwards them to the
 * typed invoke, which renders SettingsScreen with the held navController and ignores the back
 * stack entry.
 */
package com.elnorel.prtvneo.screens

import je.a0_2

internal class SettingsRouteComposable(private val navController: m7.e0_2) : we.g_2 {

    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        invoke(o as s.f_2, o1 as m7.l, o2 as s0.n_2, (o3 as Number).toInt())
        return a0_2.a
    }

    fun invoke(
        scopedInstance: s.f_2,
        navBackStackEntry: m7.l,
        composer: s0.n_2,
        composedArg: Int
    ) {
        val navController = this.navController

        SettingsScreen(
            navController = navController,
            composer,
            0
        )
    }
}

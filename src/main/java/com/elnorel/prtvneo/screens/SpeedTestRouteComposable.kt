/*
 * Route entry for the speed test, which hands SpeedTestScreen an onBack callback instead of the
 * nav controller. The callback is a NavControllerCallback built from the held navController and
 * the value 0. The companion's navigateBack calls navController.n() and returns a0_2.a.
 */
package com.elnorel.prtvneo.screens

import je.a0_2

internal class SpeedTestRouteComposable(private val navController: m7.e0_2) : we.g_2 {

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
        (composer as s0.q_2).W(-1581510001)
        val changed = composer.h(navController)
        var rememberedValue = composer.N()
        // The back callback is remembered and only recreated when the nav controller changes
        if (changed || rememberedValue === s0.m_2.a) {
            rememberedValue = NavControllerCallback(navController, 0)
            composer.g0(rememberedValue)
        }
        val onBack = rememberedValue as we.a_2
        composer.q(false)
        SpeedTestScreen(
            onBack = onBack,
            composer,
            0,
            0
        )
    }

    companion object {
        @JvmStatic
        fun navigateBack(navController: m7.e0_2): a0_2 {
            return navigateBackLambda(navController)
        }

        private fun navigateBackLambda(navController: m7.e0_2): a0_2 {
            navController.n()
            return a0_2.a
        }
    }
}

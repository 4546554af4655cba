/*
 * Route entry that obtains a LiveTvViewModel through LiveTvViewModelFactory and hands it, with the
 * held navController, to LiveTvScreen. The untyped four-argument invoke casts its arguments and
 * calls the typed invoke. That method looks up the current store owner, picks its creation extras
 * and requests the view model before rendering.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.viewmodel.LiveTvViewModel
import com.elnorel.prtvneo.viewmodel.LiveTvViewModelFactory
import je.a0_2

internal class LiveTvRouteComposable(private val navController: m7.e0_2) : we.g_2 {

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
        val factory = LiveTvViewModelFactory()
        (composer as s0.q_2).X(1729797275)
        val current = y4.b_2.a(composer)
        // A missing store owner is fatal: the route throws IllegalStateException rather than
        // building a view model with no owner.
        if ((current == null)) {
            throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        }
        val defaultViewModelCreationExtras = if (current is androidx.lifecycle.HasDefaultViewModelProviderFactory)
            current.defaultViewModelCreationExtras else x4.a_2.b
        val vm = j8.q_2.K(
            kotlin.jvm.internal.y_2.a(LiveTvViewModel::class.java),
            current,
            factory,
            defaultViewModelCreationExtras,
            composer
        )
        composer.q(false)
        val p = vm as LiveTvViewModel
        LiveTvScreen(
            navController = navController,
            viewModel = p,
            composer = composer,
            0
        )
    }
}

/*
 * Serves as the navigation destination for the radio screen. It looks up the ViewModelStoreOwner
 * from composition and throws IllegalStateException when none is provided. It then obtains a
 * LiveTvViewModel using the owner's factory and creation extras, and shows RadioScreen with the
 * given navController.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.viewmodel.LiveTvViewModel

internal class MainNavHostComposable(private val navController: m7.q_2) : Function4<s.f_2, m7.l, s0.n_2, Int, Unit> {

    override fun invoke(composable: s.f_2, entry: m7.l, composer: s0.n_2, changed: Int) {
        val composerImpl = composer as s0.q_2
        composerImpl.X(1890788296)
        val owner = y4.b_2.a(composerImpl)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val factory = ig.l.A(owner, composerImpl)
        composerImpl.X(1729797275)
        // The owner's own default extras are used only when it is an androidx.lifecycle.j_2. Any
        // other owner gets x4.a_2.b.
        val extras = if (owner is androidx.lifecycle.j_2) owner.defaultViewModelCreationExtras else x4.a_2.b
        val viewModel = j8.q_2.J(LiveTvViewModel::class.java, owner, factory, extras, composerImpl)
        // These two q(false) calls pair with the two X calls above, inner first.
        composerImpl.q(false)
        composerImpl.q(false)
        val model = viewModel as LiveTvViewModel
        RadioScreen(navController as m7.e0_2, model, composerImpl, 0)
    }
}

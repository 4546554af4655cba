package com.elnorel.prtvneo.screens

import m7.l as NavBackStackEntry
import s.f_2 as AnimatedContentScope
import s0.n_2 as Composer

/** Route: ecranul Radio Player, cu canalul si URL-ul din argumentele rutei. */
internal val radioPlayerRoute: (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit =
    { _: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, _: Int ->
        val channel = backStackEntry.a()?.getString("channel") ?: ""
        val url = backStackEntry.a()?.getString("url") ?: ""
        RadioPlayerScreen(channel, url, composer, 0)
    }

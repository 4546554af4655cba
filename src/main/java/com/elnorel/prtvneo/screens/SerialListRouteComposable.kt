/*
 * Route entry for the series list. It builds a SerialViewModelFactory from the application
 * context, requests a SerialViewModel for the current store owner and renders SerialListScreen
 * with it and the held navController. The untyped four-argument invoke only casts its arguments
 * and forwards them to the typed one.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.elnorel.prtvneo.viewmodel.SerialViewModel
import com.elnorel.prtvneo.viewmodel.SerialViewModelFactory
import je.a0_2

internal class SerialListRouteComposable(private val navController: m7.e0_2) : we.g_2 {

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
        val localContext = AndroidCompositionLocals_androidKt.b
        val context = (composer as s0.q_2).k(localContext) as Context
        // The factory gets the application context, not the Context read from the composition.
        val applicationContext = context.applicationContext
        val factory = SerialViewModelFactory(applicationContext)
        composer.X(1729797275)
        val current = y4.b_2.a(composer)
        // An absent store owner makes this route throw IllegalStateException.
        if ((current == null)) {
            throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        }
        val defaultViewModelCreationExtras = if (current is androidx.lifecycle.HasDefaultViewModelProviderFactory)
            // Owners without HasDefaultViewModelProviderFactory fall back to x4.a_2.b.
            current.defaultViewModelCreationExtras else x4.a_2.b
        val vm = j8.q_2.K(
            kotlin.jvm.internal.y_2.a(SerialViewModel::class.java),
            current,
            factory,
            defaultViewModelCreationExtras,
            composer
        )
        composer.q(false)
        SerialListScreen(
            navController = navController,
            vm = vm as SerialViewModel,
            composer = composer,
            0
        )
    }
}

/*
 * Route entry for the combined search screen, which builds three view models in sequence on the
 * same composer. A VodViewModel and a SerialViewModel each come from a factory given the
 * application context, and then a SearchViewModel comes from a factory that receives those two.
 * Each request repeats the same steps: look up the current store owner, throw if it is absent,
 * take its default creation extras when it offers them, request the view model, then call
 * composer.q(false). The SearchViewModel and the held navController go to MasterSearchScreen.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.elnorel.prtvneo.viewmodel.SearchViewModel
import com.elnorel.prtvneo.viewmodel.SearchViewModelFactory
import com.elnorel.prtvneo.viewmodel.SerialViewModel
import com.elnorel.prtvneo.viewmodel.SerialViewModelFactory
import com.elnorel.prtvneo.viewmodel.VodViewModel
import com.elnorel.prtvneo.viewmodel.VodViewModelFactory
import je.a0_2

internal class MasterSearchRouteComposable(private val navController: m7.e0_2) : we.g_2 {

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
        val localContext = AndroidCompositionLocals_androidKt.b
        val context = (composer as s0.q_2).k(localContext) as Context
        // The Context is read from the composition local, but the factories receive only its
        // applicationContext, not the Context itself.
        val applicationContext = context.applicationContext
        val factory = VodViewModelFactory(applicationContext)
        composer.X(1729797275)
        val current = y4.b_2.a(composer)
        if ((current == null)) {
            throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        }
        val defaultViewModelCreationExtras = if (current is androidx.lifecycle.HasDefaultViewModelProviderFactory)
            // An owner that does not implement HasDefaultViewModelProviderFactory gets x4.a_2.b as
            // its extras instead of its own defaults.
            current.defaultViewModelCreationExtras else x4.a_2.b
        val vodViewModel = j8.q_2.K(
            kotlin.jvm.internal.y_2.a(VodViewModel::class.java),
            current,
            factory,
            defaultViewModelCreationExtras,
            composer
        )
        composer.q(false)
        val applicationContext2 = context.applicationContext
        val factory2 = SerialViewModelFactory(applicationContext2)
        composer.X(1729797275)
        // The store owner is looked up again for each view model rather than reusing the first
        // lookup.
        val current2 = y4.b_2.a(composer)
        if ((current2 == null)) {
            throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        }
        val defaultViewModelCreationExtras2 = if (current2 is androidx.lifecycle.HasDefaultViewModelProviderFactory)
            current2.defaultViewModelCreationExtras else x4.a_2.b
        val serialViewModel = j8.q_2.K(
            kotlin.jvm.internal.y_2.a(SerialViewModel::class.java),
            current2,
            factory2,
            defaultViewModelCreationExtras2,
            composer
        )
        composer.q(false)
        // Order matters here: the SearchViewModel factory needs both earlier view models, so they
        // must be resolved first on this same composer.
        val factory3 = SearchViewModelFactory(vodViewModel as VodViewModel, serialViewModel as SerialViewModel)
        composer.X(1729797275)
        val current3 = y4.b_2.a(composer)
        if ((current3 == null)) {
            throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        }
        val defaultViewModelCreationExtras3 = if (current3 is androidx.lifecycle.HasDefaultViewModelProviderFactory)
            current3.defaultViewModelCreationExtras else x4.a_2.b
        val vm = j8.q_2.K(
            kotlin.jvm.internal.y_2.a(SearchViewModel::class.java),
            current3,
            factory3,
            defaultViewModelCreationExtras3,
            composer
        )
        composer.q(false)
        val vm2 = vm as SearchViewModel
        MasterSearchScreen(
            navController = navController,
            vm = vm2,
            composer = composer,
            0
        )
    }
}

/*
 * Route entry that draws no screen of its own. It reads streamId from the back stack entry and
 * builds an OpenPlayerEffect coroutine body, remembered per context, streamId and navController.
 * It passes that body to s0.d_2.g together with streamId. When the body runs, it starts
 * PlayerHostActivity with the streamId extra and then calls navController.n().
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.content.Intent
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.elnorel.prtvneo.activities.PlayerHostActivity
import je.a0_2

internal class PlayerRouteComposable(private val navController: m7.e0_2) : we.g_2 {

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
        // A missing arguments bundle or key yields an empty streamId rather than null, and that
        // empty value still reaches the player intent.
        val streamId = navBackStackEntry.a()?.getString("streamId") ?: ""
        val navController = this.navController
        val localContext = AndroidCompositionLocals_androidKt.b
        val context = (composer as s0.q_2).k(localContext) as Context
        composer.W(-1581474891)
        val changed = composer.h(context) or composer.f(streamId) or composer.h(navController)
        var rememberedValue = composer.N()
        // The effect object is rebuilt only when context, streamId or navController changed since
        // the last composition, or when the stored value is s0.m_2.a.
        if (changed || rememberedValue === s0.m_2.a) {
            rememberedValue = OpenPlayerEffect(context, navController, streamId, null)
            composer.g0(rememberedValue)
        }
        val callback = rememberedValue as we.e_2
        composer.q(false)
        s0.d_2.g(streamId, composer, callback)
    }
}

// Starts the player activity for the stream and then leaves this route
internal class OpenPlayerEffect(
    private val context: Context,
    private val navController: m7.e0_2,
    private val streamId: String,
    continuation: ne.d_2<Any?>?
) : pe.i_2(2, continuation), we.e_2 {

    /**
     * Nothing in this class changes label, so invokeSuspend accepts only label 0 and throws for
     * any other value.
     */
    var label = 0

    fun invoke(scope: hf.d0_2, continuation: ne.d_2<in a0_2>): Any? {
        // Each call creates a fresh instance carrying the same context, navController and
        // streamId, then runs invokeSuspend on it.
        return (create(scope, continuation) as OpenPlayerEffect).invokeSuspend(a0_2.a)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        return invoke(o as hf.d0_2, o1 as ne.d_2<in a0_2>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: ne.d_2<*>): ne.d_2<a0_2> {
        return OpenPlayerEffect(context, navController, streamId, completion as ne.d_2<Any?>)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        ye.a_2.Z(result)
        val intent = Intent(context, PlayerHostActivity::class.java)
        intent.putExtra("streamId", streamId)
        context.startActivity(intent)
        // Navigation back happens only after startActivity returns; if startActivity throws, the
        // route stays in place.
        navController.n()
        return a0_2.a
    }
}

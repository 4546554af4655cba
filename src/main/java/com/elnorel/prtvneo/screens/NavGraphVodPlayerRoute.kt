package com.elnorel.prtvneo.screens

import android.content.Context
import android.content.Intent
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.elnorel.prtvneo.activities.VodPlayerActivity
import java.net.URLDecoder

internal object NavGraphVodPlayerRoute : (s.f_2, m7.l, s0.n_2, Int) -> Unit {
    override fun invoke(scope: s.f_2, backStackEntry: m7.l, composer: s0.n_2, changed: Int) {
        // A missing argument becomes "", so the activity always receives a string extra; decoding
        // also turns any '+' into a space.
        val videoUrl = URLDecoder.decode(backStackEntry.a()?.getString("videoUrl") ?: "", "UTF-8")
        val context = (composer as s0.q_2).k(AndroidCompositionLocals_androidKt.b) as Context
        // The URL last started is remembered, so a recomposition doesn't start the player again;
        // nothing is emitted into the composition.
        composer.W(-1581474892)
        if (composer.N() != videoUrl) {
            composer.g0(videoUrl)
            Intent(context, VodPlayerActivity::class.java).apply {
                putExtra("videoUrl", videoUrl)
            }.let { context.startActivity(it) }
        }
        composer.q(false)
    }
}

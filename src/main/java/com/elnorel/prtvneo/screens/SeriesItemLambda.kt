/*
 * Renders one series poster from items at the given index and sends its click to the series
 * details route. The typed invoke follows the same dirty-flag and skip steps as the movie list's
 * item renderer. It then passes the SeriesPreview cover and name, no modifier, and a cached
 * OpenSeriesDetailsB to PremiumPosterCard, so no index gets a focus requester.
 */
package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

class SeriesItemLambda(
    private val items: List<*>,
    private val navController: m7.q_2,
) : Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any {
        invoke(
            scope as a0.c_2,
            (index as Number).toInt(),
            composer as s0.n_2,
            (changed as Number).toInt(),
        )
        return Unit
    }

    fun invoke(scope: a0.c_2, index: Int, composer: s0.n_2, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as s0.q_2).f(scope)) 4 else 2)
        }
        // Bits 16 and 32 record the index: 16 when d(index) is false and 32 when it is true.
        // Together with bit 2 for the scope and 128 from changed, this yields the 146 test below.
        if ((changed and 48) == 0) {
            dirty = dirty or (if ((composer as s0.q_2).d(index)) 32 else 16)
        }
        // Neither the scope nor the index changed: skip when allowed
        if ((dirty and 147) == 146) {
            val skippingComposer = composer as s0.q_2
            if (skippingComposer.E()) {
                skippingComposer.R()
                return
            }
        }
        val seriesPreview = items.get(index) as com.elnorel.prtvneo.models.SeriesPreview
        val composerImpl = composer as s0.q_2
        composerImpl.W(1862097451)
        val cover = seriesPreview.cover
        val name = seriesPreview.name
        composerImpl.W(475714559)
        // Either h or f reporting true rebuilds the callback.
        val invalid = composerImpl.h(navController) or composerImpl.f(seriesPreview)
        var onClickValue = composerImpl.N()
        if (invalid || onClickValue === s0.m_2.a) {
            onClickValue = OpenSeriesDetailsB(this.navController, seriesPreview)
            composerImpl.g0(onClickValue)
        }
        val onClick = onClickValue as () -> Unit
        composerImpl.q(false)
        PremiumPosterCard(
            cover,
            name,
            null,
            null,
            onClick,
            composerImpl,
            0,
            12
        )
        composerImpl.q(false)
    }
}

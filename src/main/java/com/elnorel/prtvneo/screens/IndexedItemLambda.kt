/*
 * Renders one movie poster from items at the given index and sends its click to the movie details
 * route. The boxed four-argument invoke unboxes its arguments and calls the typed one. That method
 * builds dirty flags from changed, may return early through E() and R(), then passes the
 * CoreVodMovie's poster, title, a modifier and a cached OpenMovieDetailsA to PremiumPosterCard.
 * Only index 0 gets the focus-requester modifier.
 */
package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

class IndexedItemLambda(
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
        // With changed 128 and both f(scope) and d(index) false, dirty becomes 128|2|16 = 146,
        // which masks with 147 to 146, so E() decides; if f gives true, 148 masks to 144 and the
        // body always runs.
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as s0.q_2).f(scope)) 4 else 2)
        }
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
        val coreVodMovie = items.get(index) as com.elnorel.prtvneo.models.CoreVodMovie
        val composerImpl = composer as s0.q_2
        composerImpl.W(1860618441)
        val posterUrl = coreVodMovie.posterUrl
        val title = coreVodMovie.title
        val displayTitle = title ?: ""
        composerImpl.W(475667059)
        var modifier: e1.p_2 = e1.m_2.a
        val empty = s0.m_2.a
        // Only the first poster gets a focus requester
        if (index == 0) {
            composerImpl.W(475668284)
            val remembered = composerImpl.N()
            val focusRequester = (if (remembered === empty)
                com.google.android.recaptcha.internal.a_2.l(composerImpl)
            else
                remembered) as j1.p_2
            composerImpl.q(false)
            modifier = androidx.compose.ui.focus.a_2.b(modifier, focusRequester)
        }
        composerImpl.q(false)
        composerImpl.W(475671003)
        // Boolean or evaluates both h and f, so neither check is skipped; a new OpenMovieDetailsA
        // is built when either reports true or nothing is cached yet.
        val invalid = composerImpl.h(navController) or composerImpl.f(coreVodMovie)
        var onClickValue = composerImpl.N()
        if (invalid || onClickValue === empty) {
            onClickValue = OpenMovieDetailsA(this.navController, coreVodMovie)
            composerImpl.g0(onClickValue)
        }
        val onClick = onClickValue as () -> Unit
        composerImpl.q(false)
        PremiumPosterCard(
            posterUrl,
            displayTitle,
            modifier,
            null,
            onClick,
            composerImpl,
            0,
            8
        )
        composerImpl.q(false)
    }
}

/*
 * Builds the content for one row of an episode list, given a scope, an index, a composer and a
 * change mask. It first adds per-argument checks to the mask and may skip all work through R().
 * Otherwise it takes the episode at index, reads its resume position from the shared
 * resumePositions state, builds or reuses a cached click handler, and passes everything to
 * TvEpisodeCard.
 */
package com.elnorel.prtvneo.screens

import app.ui.lambdas.c_2
import com.elnorel.prtvneo.models.CoreVodEpisode
import com.elnorel.prtvneo.viewmodel.SeriesDetailsViewModel
import s0.n_2
import s0.q_2
import s0.m_2
import s0.w0_2
import kotlin.Unit

class SeriesEpisodeItem(
    private val items: List<CoreVodEpisode>,
    private val title: String,
    private val backdropUrl: String,
    private val posterUrl: String,
    private val serialDetailsViewModel: SeriesDetailsViewModel,
    private val resumePositions: w0_2,
    private val pendingEpisodeForPlayback: w0_2
) : (c_2, Int, n_2, Int) -> Unit {

    override fun invoke(
        scope: c_2,
        index: Int,
        composer: n_2,
        changed: Int
    ) {
        var dirty: Int = changed
        if ((dirty and 0x6) == 0)
            dirty = dirty or if ((composer as q_2).f(scope)) 0x4 else 0x2
        if ((dirty and 0x30) == 0)
            dirty = dirty or if ((composer as q_2).d(index)) 0x20 else 0x10
        // This skips only when 0x80, 0x10 and 0x2 are set, 0x1 is clear and E() holds. For
        // example, with changed = 0 and both checks false, dirty becomes 0x12, which lacks 0x80,
        // so the row is not skipped.
        if ((dirty and 0x93) == 0x92 && (composer as q_2).E()) {
            composer.R()
        } else {
            val episode = items[index]
            composer as q_2
            composer.W(2065354159)

            val safeId = episode.assetKey ?: ""
            // An episode with no stored entry starts at 0L.
            val resumePosition = `SeriesDetailsScreen$lambda$10`(resumePositions)[safeId] ?: 0L

            // Click handler is cached and rebuilt only when the episode or view model changes
            composer.W(482280139)
            // The non-short-circuit "or" runs h for both keys on every pass.
            val invalid = composer.h(episode) or composer.h(serialDetailsViewModel)
            var onEpisodeClick = composer.N()
            if (invalid || onEpisodeClick == m_2.a) {
                onEpisodeClick = `SerialDetailsScreenKt$SeriesDetailsScreen$6$3$1$2$3$1$2$1$1`(
                    episode, serialDetailsViewModel, pendingEpisodeForPlayback
                )
                composer.g0(onEpisodeClick)
            }
            // Each W call here is matched by one q(false) call, in reverse order.
            composer.q(false)

            TvEpisodeCard(
                episode,
                title,
                backdropUrl,
                posterUrl,
                resumePosition,
                onEpisodeClick as () -> Unit,
                composer, 0)
            composer.q(false)
        }

    }
}

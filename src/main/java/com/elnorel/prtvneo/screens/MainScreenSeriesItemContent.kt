/*
 * Composes one series card in a lazy list, using the same scheme as the movie card. The dirty bits
 * skip the item when scope and index are unchanged and skipping is allowed. A focus handler is
 * remembered per index and a click handler per nav controller and series, and both are handed to
 * PremiumPosterCard. No card here gets an extra focus requester.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavHostController
import com.elnorel.prtvneo.models.SeriesPreview
import kotlin.jvm.internal.Lambda

internal class MainScreenSeriesItemContent(
    private val items: List<SeriesPreview>,
    private val navController: NavHostController,
    private val liveTvFocusRequester: FocusRequester,
    private val filmeFocusRequester: FocusRequester,
    private val serialeFocusRequester: FocusRequester,
    private val ghidTvFocusRequester: FocusRequester
) : Lambda<Unit>(4),
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty: Int
        dirty = changed
        if (changed and 0x6 == 0) {
            dirty = dirty or if (composer.changed(itemScope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            dirty =
                dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // Skipping needs the 0x2 and 0x10 "same" bits plus 0x80, with 0x1 clear. For example,
        // dirty=0x24 masks to 0, so the card is drawn.
        if (dirty and 0x93 == 0x92) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        val series = items[index]
        composer.startReplaceGroup(1852061821)

        // ── Premium Series Card ──
        val coverUrl = series.cover
        val seriesName = series.name

        // Focus handler is remembered per index
        composer.startReplaceGroup(475390725)
        // Index bits 0x20 force a new handler. Bits 0x30 defer to composer.changed. Bits 0x10 keep
        // the stored handler.
        val indexChanged =
            (dirty and 0x70 xor 0x30) > 32 && composer.changed(index) || dirty and 0x30 == 32
        var focusHandler = composer.rememberedValue()
        // Composer.Empty marks the first composition of this group, which also builds the handler.
        if (indexChanged || focusHandler === Composer.Empty) {
            focusHandler = MainScreenSeriesFocusHandler(index,
                liveTvFocusRequester = liveTvFocusRequester,
                filmeFocusRequester = filmeFocusRequester,
                serialeFocusRequester = serialeFocusRequester,
                ghidTvFocusRequester = ghidTvFocusRequester
            )
            composer.updateRememberedValue(focusHandler)
        }
        composer.endReplaceGroup()

        // Click handler is remembered per navController and series
        composer.startReplaceGroup(475406143)
        // Using or rather than || keeps both comparisons running and stored on each pass.
        val clickChanged = composer.changedInstance(navController) or composer.changed(series)
        var clickHandler = composer.rememberedValue()
        if (clickChanged || clickHandler === Composer.Empty) {
            clickHandler = MainScreenSeriesClickHandler(navController, series)
            composer.updateRememberedValue(clickHandler)
        }
        composer.endReplaceGroup()

        // Remembered values come back untyped, hence the casts. The series name goes in as the
        // placeholder with no null fallback.
        PremiumPosterCard(
            imageUrl = coverUrl,
            placeholderText = seriesName,
            onItemFocused = focusHandler as () -> Unit,
            onClick = clickHandler as () -> Unit
        )
        composer.endReplaceGroup()
    }
}

/*
 * Composes one movie card in a lazy list: it reads the movie at the index, reuses or rebuilds a
 * remembered focus handler (keyed on the index) and a click handler (keyed on the nav controller
 * and the movie), then draws PremiumPosterCard with them. A bitmask records which arguments
 * changed, and it can skip the whole item. Only the card at index 0 gets focusRequesterBelow.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.navigation.NavHostController
import com.elnorel.prtvneo.models.CoreVodMovie
import kotlin.jvm.internal.Lambda

internal class MainScreenMovieItemContent(
    private val items: List<CoreVodMovie>,
    private val focusRequesterBelow: FocusRequester,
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
        // Bits 0x6 track itemScope and 0x30 track index. When the caller left them unset, the
        // composer is asked and sets 0x4 or 0x20 for changed, 0x2 or 0x10 for same. On a first
        // call with changed=0, dirty becomes 0x24.
        if (changed and 0x6 == 0) {
            dirty = dirty or if (composer.changed(itemScope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            dirty =
                dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // This is 0x92 only when scope and index are both marked same, bit 0x80 is set and bit 0x1
        // is clear. For dirty=0x24 the masked value is 0, so the card is composed.
        if (dirty and 0x93 == 0x92) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        val movie = items[index]
        composer.startReplaceGroup(1849955960)

        // ── Premium Movie Card ──
        val posterUrl = movie.posterUrl
        val title = movie.title

        // Focus handler is remembered per index
        composer.startReplaceGroup(475329029)
        // For dirty=0x24 the right side holds, so a new handler is built. For dirty=0x10 both
        // sides fail, so the stored one is reused. Only when index bits are 0x30 does
        // composer.changed get asked.
        val indexChanged =
            (dirty and 0x70 xor 0x30) > 32 && composer.changed(index) || dirty and 0x30 == 32
        var focusHandler = composer.rememberedValue()
        if (indexChanged || focusHandler === Composer.Empty) {
            focusHandler = MainScreenMovieFocusHandler(index,
                liveTvFocusRequester = liveTvFocusRequester,
                filmeFocusRequester = filmeFocusRequester,
                serialeFocusRequester = serialeFocusRequester,
                ghidTvFocusRequester = ghidTvFocusRequester
            )
            composer.updateRememberedValue(focusHandler)
        }
        composer.endReplaceGroup()

        // Click handler is remembered per navController and movie
        composer.startReplaceGroup(475344443)
        // The non-short-circuit or runs both changed calls on every pass, so both values are
        // compared and stored each time.
        val clickChanged = composer.changedInstance(navController) or composer.changed(movie)
        var clickHandler = composer.rememberedValue()
        if (clickChanged || clickHandler === Composer.Empty) {
            clickHandler = MainScreenMovieClickHandler(navController, movie)
            composer.updateRememberedValue(clickHandler)
        }
        composer.endReplaceGroup()

        PremiumPosterCard(
            imageUrl = posterUrl,
            placeholderText = title ?: "",
            modifier = Modifier.then(
                if (index == 0) {
                    Modifier.focusRequester(focusRequesterBelow)
                } else {
                    Modifier
                }
            ),
            onItemFocused = focusHandler as () -> Unit,
            onClick = clickHandler as () -> Unit
        )
        composer.endReplaceGroup()
    }
}

/*
 * Draws CastAvatarCompact for items[index] in a lazy list. It returns early when the composer is
 * skipping and neither the item scope nor the index changed since the last composition.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.elnorel.prtvneo.viewmodel.ActorUiModel

private class CompactCastItemContent(
    private val items: List<ActorUiModel>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        // Track whether the scope or index changed so the item can be skipped
        var `$dirty` = `$changed`
        if (`$changed` and 6 == 0) `$dirty` =
            `$dirty` or (if (`$composer`.changed(`$this$items`)) 4 else 2)
        if (`$changed` and 48 == 0) `$dirty` =
            `$dirty` or (if (`$composer`.changed(index)) 32 else 16)
        // The mask keeps bits 1, 2, 16 and 128, and only 146 passes. For example, 128 plus 2 and
        // 16 from unchanged inputs skips.
        if (`$dirty` and 147 == 146) {
            if (`$composer`.skipping) {
                `$composer`.skipToGroupEnd()
                return
            }
        }
        CastAvatarCompact(items.get(index), `$composer`, 0)
    }
}

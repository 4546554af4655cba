/*
 * Draws CastAvatar for items[index] as one entry of a lazy cast list. It first checks whether the
 * item scope or the index changed since the last composition, and returns early when neither did
 * and the composer is skipping.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.elnorel.prtvneo.viewmodel.ActorUiModel

private class CastItemContent(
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
        // Skipping needs bits 2, 16 and 128 set and bit 1 clear. For example, $changed 128 with
        // both inputs unchanged gives 146.
        if (`$dirty` and 147 == 146) {
            if (`$composer`.skipping) {
                `$composer`.skipToGroupEnd()
                return
            }
        }
        CastAvatar(items.get(index), `$composer`, 0)
    }
}

/*
 * Item-content lambda, in the shape Compose uses for lazy-list items, for a list of live-now
 * items. It takes the item scope, the index, the composer and the change flags. It then finds the
 * item by index, remembers an AcumLaTvCardClick for it and draws AcumLaTvCard with that handler.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal class AcumLaTvItemContent(
    private val items: List<LiveNowItem>,
    private val context: Context
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        var i = p3
        var i2 = p4
        // When the caller has not settled the flag bits for the scope (mask 6) or the index (mask
        // 48), the composer is asked whether each one changed: 4 or 32 means changed, 2 or 16
        // means the same.
        if ((i2 and 6) == 0) {
            i2 = (if (i.changed(p1)) 4 else 2) or i2
        }
        if ((i2 and 48) == 0) {
            i2 = i2 or (if (i.changed(p2)) 32 else 16)
        }
        // The body is skipped only when the flags match 146 under mask 147 and the composer is
        // skipping.
        if ((i2 and 147) != 146 || !i.skipping) {
            val item = items[p2]
            i.startReplaceableGroup(-1572349897)
            i.startReplaceableGroup(503470489)
            // The handler is rebuilt when the scope, the context or the item changed. A scope
            // already flagged as changed (4) is trusted, and an uncertain one is checked again.
            val changed = (((i2 and 14) xor 6) > 4 && i.changed(p1) || (i2 and 6) == 4) or
                    i.changedInstance(context) or i.changed(item)
            var obj = i.rememberedValue()
            if (changed || obj == Composer.Empty) {
                obj = AcumLaTvCardClick(p1, context, item)
                i.updateRememberedValue(obj)
            }
            @Suppress("UNCHECKED_CAST")
            val obj2 = obj as () -> Unit
            i.endReplaceableGroup()
            AcumLaTvCard(item, obj2, i, 0)
            i.endReplaceableGroup()
            return
        }
        i.skipToGroupEnd()
    }
}

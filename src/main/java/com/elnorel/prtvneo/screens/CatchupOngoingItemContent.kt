package com.elnorel.prtvneo.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import com.elnorel.prtvneo.models.catchup.CatchupProgramItem

// LazyList item builders for the catchup screen sections
internal fun LazyListScope.catchupOngoingItemContent(
    onPlayProgram: (CatchupProgramItem) -> Unit,
    ongoingProgram: CatchupProgramItem
) {
    item {
        CatchupOngoingCard(
            program = ongoingProgram,
            onPlay = { onPlayProgram(ongoingProgram) }
        )
    }
}

internal fun LazyListScope.catchupCleanItemsContent(
    items: List<CatchupProgramItem>,
    onPlayProgram: (CatchupProgramItem) -> Unit
) {
    // The index is appended because start timestamps can repeat, and LazyList keys must be unique.
    // Without it, two programs with the same start time would crash the list.
    itemsIndexed(
        items,
        key = { index, program -> "${program.startTimestamp}_$index" }
    ) { _, program ->
        CatchupCardClean(program = program, onPlay = { onPlayProgram(program) })
    }
}

internal fun LazyListScope.catchupRecentItemsContent(
    items: List<CatchupProgramItem>,
    onPlayProgram: (CatchupProgramItem) -> Unit
) {
    // Same key scheme as the clean section plus a section prefix, so keys stay unique across both sections.
    itemsIndexed(
        items,
        key = { index, program -> "recent_${program.startTimestamp}_$index" }
    ) { _, recent ->
        CatchupCardClean(program = recent, onPlay = { onPlayProgram(recent) })
    }
}

/*
 * Pairs the current and next EPG slot, either of which may be null.
 */
package com.elnorel.prtvneo.models

data class CoreEpgShortEntry(
    val now:  CoreEpgSlot?,
    val next: CoreEpgSlot?
)

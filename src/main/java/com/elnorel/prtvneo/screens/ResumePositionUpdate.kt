/*
 * Stores pos and then sets the resume flag to true. A null pos still sets the flag.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.MutableState

internal fun updateResumePosition(
    resumePositionState: MutableState<Boolean>,
    resumePosition: MutableState<Long?>,
    pos: Long?
) {
    resumePosition.value = pos
    resumePositionState.value = true
}

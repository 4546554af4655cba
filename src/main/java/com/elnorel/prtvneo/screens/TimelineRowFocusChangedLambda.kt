/*
 * Handles focus changes for one timeline row: it copies the focus flag into the shared isFocused
 * state and reports the row index through onProgramFocused each time the row gains focus.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class TimelineRowFocusChangedLambda(
    private val onProgramFocused: (Int) -> Unit,
    private val index: Int,
    private val isFocused: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        isFocused.value = state.isFocused
        if (state.isFocused) {
            onProgramFocused.invoke(index)
        }
    }
}

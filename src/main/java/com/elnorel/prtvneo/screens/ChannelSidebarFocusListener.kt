package com.elnorel.prtvneo.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/** Tracks the row's focus and selects the channel when the row gains focus. */
private class ChannelSidebarFocusListener(
    private val onChannelSelected: (Int) -> Unit,
    private val index: Int,
    private val isFocused: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // Updated on every change, including focus loss.
        isFocused.value = focusState.isFocused
        // Selection fires each time focus arrives, never on loss.
        if (focusState.isFocused) {
            onChannelSelected(index)
        }
    }
}

/*
 * Requests focus on the stored strip requester via safeRequestFocus; a null value returns doing
 * nothing.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

suspend fun lastStripFocusEffect(lastStripFR: MutableState<FocusRequester?>) {
    val fr = lastStripFR.value ?: return
    safeRequestFocus(fr)
}

/*
 * Runs loadResumePosition on the IO dispatcher so the Firestore wait happens there. The function
 * suspends until the load finishes and passes both state holders through unchanged.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun launchResumePositionLoad(
    username: String,
    movieId: String,
    resumePositionState: MutableState<Boolean>,
    resumePosition: MutableState<Long?>
) {
    withContext(Dispatchers.IO) {
        loadResumePosition(
            username = username,
            movieId = movieId,
            resumePositionState = resumePositionState,
            resumePosition = resumePosition
        )
    }
}

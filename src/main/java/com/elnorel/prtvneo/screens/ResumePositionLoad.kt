/*
 * Reads a saved playback position from the vod_resume Firestore collection. Only a positive value
 * is written into the two Compose states, and that write runs on the main dispatcher. A missing
 * document, a missing field, or a position of zero or less leaves both states untouched. Any
 * exception is logged and swallowed.
 */
package com.elnorel.prtvneo.screens

import android.util.Log
import androidx.compose.runtime.MutableState
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

internal suspend fun loadResumePosition(
    username: String,
    movieId: String,
    resumePositionState: MutableState<Boolean>,
    resumePosition: MutableState<Long?>
) {
    try {
        val doc = FirebaseFirestore.getInstance()
            .collection("vod_resume")
            .document("${username}_$movieId")
            .get()
            .await()

        if (!doc.exists()) return

        val pos = doc.getLong("position") ?: return
        if (pos <= 0L) return

        withContext(Dispatchers.Main) {
            updateResumePosition(resumePositionState, resumePosition, pos)
        }
    } catch (e: Exception) {
        Log.d("FIREBASE_DEBUG", "Resume error: ${e.localizedMessage}")
    }
}

/*
 * Clears a shared resume-position map and refills it asynchronously: one Firestore read per
 * episode with a non-blank asset key, each successful read merging a positive "position" into the
 * map. Reads complete in any order, and each one writes a fresh copy of the map.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.elnorel.prtvneo.models.CoreVodEpisode
import com.elnorel.prtvneo.models.SessionManager

/**
 * Resets the resume positions and reloads them from Firestore for every episode
 * that has a non-blank asset key.
 */
fun loadResumePositions(episodes: State<List<CoreVodEpisode>>, resumePositions: MutableState<Map<String, Long>>) {
    if (episodes.value.isEmpty()) {
        resumePositions.value = emptyMap()
        return
    }
    val db2 = FirebaseFirestore.getInstance()

    val login = SessionManager.getInstance().username
    val usr = com.elnorel.prtvneo.utils.ResumeOwner.of(login) ?: ""
    // Cleared before the loop so that positions from an earlier episode list do not linger while
    // the new reads are pending.
    resumePositions.value = emptyMap()
    for (ep in episodes.value) {
        val str2 = ep.assetKey
        val key = str2?.trim() ?: ""
        if (!key.isBlank()) {
            db2.collection("vod_resume").document(usr + "_" + key).get()
                .addOnSuccessListener { snap -> applyResumeSnapshot(resumePositions, key, snap) }
        }
    }
}

private fun applyResumeSnapshot(resumePositions: MutableState<Map<String, Long>>, assetKey: String, snap: DocumentSnapshot?) {
    if (snap != null && snap.exists()) {
        val numberValue = snap.getLong("position")
        val pos = numberValue ?: 0L
        // A missing or zero position leaves the key absent rather than storing 0.
        if (pos > 0L) {
            val map = resumePositions.value.toMutableMap()
            map[assetKey] = pos
            resumePositions.value = map
        }
    }
}

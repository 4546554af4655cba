package com.elnorel.prtvneo.screens

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await

// The user's 20 most recently updated resume entries.
internal suspend fun loadResumeSnapshot(db: FirebaseFirestore, username: String) =
    db.collection("vod_resume")
        .whereEqualTo("username", username)
        .orderBy("lastUpdated", Query.Direction.DESCENDING)
        .limit(20)
        .get()
        .await()

/*
 * Suspends until selectProfile finishes for the chosen profile; unlike runPendingAdultProfile, it
 * changes no other state.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.profiles.ProfilesSync

internal suspend fun runProfileSelect(
    session: SessionManager,
    navController: m7.e0_2,
    profile: ProfilesSync.ProfileDoc
) {
    selectProfile(session, navController, profile)
}

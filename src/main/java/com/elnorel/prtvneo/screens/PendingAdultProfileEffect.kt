/*
 * Selects the given profile, then sets the pending adult-profile state to null.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.profiles.ProfilesSync

internal suspend fun runPendingAdultProfile(
    session: SessionManager,
    navController: m7.e0_2,
    profile: ProfilesSync.ProfileDoc,
    pendingAdultProfile: s0.w0_2
) {
    selectProfile(session, navController, profile)
    // Skipped if selectProfile throws, which leaves the pending state set.
    setPendingAdultProfile(pendingAdultProfile, null)
}

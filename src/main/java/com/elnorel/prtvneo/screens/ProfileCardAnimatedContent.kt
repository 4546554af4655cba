/*
 * Renders one profile card and decides what selecting it does. Adult profiles are parked in
 * pendingAdultProfile while parental control is on. Every other profile is selected in a
 * coroutine. The click handler is remembered with session, doc, scope and navController as keys,
 * so recomposition reuses it until one of those changes.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.profiles.ProfilesSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ProfileCardAnimatedContent(
    doc: ProfilesSync.ProfileDoc,
    gradientColors: List<Color>,
    focusRequesters: List<FocusRequester>,
    index: Int,
    session: SessionManager,
    scope: CoroutineScope,
    navController: NavHostController,
    pendingAdultProfile: MutableState<ProfilesSync.ProfileDoc?>,
) {
    // index must be within focusRequesters, or this throws IndexOutOfBoundsException.
    val focusRequester = focusRequesters[index]
    val onSelect = remember(session, doc, scope, navController) {
        {
            onProfileSelected(
                session,
                doc,
                scope,
                pendingAdultProfile,
                navController
            )
        }
    }
    ProfileCard(doc, gradientColors, focusRequester, onSelect)
}

private fun onProfileSelected(
    session: SessionManager,
    doc: ProfilesSync.ProfileDoc,
    scope: CoroutineScope,
    pendingAdultProfile: MutableState<ProfilesSync.ProfileDoc?>,
    navController: NavHostController,
) {
    // Adult profiles need confirmation first while parental control is on
    if (session.parentalControlEnabled && doc.isAdult()) {
        // This only sets state and neither launches nor navigates, so selection waits on whatever
        // observes this value.
        pendingAdultProfile.value = doc
    } else {
        // selectProfile runs in the caller's scope, so it is cancelled if that scope ends before
        // it finishes.
        scope.launch {
            selectProfile(doc, session, navController)
        }
    }
}

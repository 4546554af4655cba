/*
 * Wraps one profile list entry in a staggered fade and slide-in that plays once appeared turns
 * true. It then hands the profile, its cycled avatar gradient and the shared focus, session and
 * navigation state to ProfileCardAnimatedContent.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavHostController
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.profiles.ProfilesSync
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ProfileListItemContent(
    columnScope: ColumnScope,
    profiles: MutableState<List<ProfilesSync.ProfileDoc>>,
    appeared: MutableState<Boolean>,
    focusRequesters: List<FocusRequester>,
    session: SessionManager,
    scope: CoroutineScope,
    navController: NavHostController,
    pendingAdultProfile: MutableState<ProfilesSync.ProfileDoc?>,
    index: Int,
) {
    // Reading profiles.value makes this item recompose when the list changes, and index must stay
    // within it.
    val doc = profiles.value[index]
    // Gradients cycle by index: with 4 gradients, index 5 would get the one at position 1.
    val gradient = avatarGradients[index % avatarGradients.size]
    // Each card starts a little later than the previous one
    val delay = index * 80 + 150
    // Both animations last 500 ms with the same delay, and the slide starts 60 px below the card's
    // final position.
    columnScope.AnimatedVisibility(
        visible = appeared.value,
        enter = fadeIn(tween(500, delay, EaseOutCubic)) +
                slideInVertically(tween(500, delay, EaseOutCubic)) { 60 },
    ) {
        ProfileCardAnimatedContent(
            doc,
            gradient,
            focusRequesters,
            index,
            session,
            scope,
            navController,
            pendingAdultProfile
        )
    }
}

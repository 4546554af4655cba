/*
 * Composable content for a parental PIN prompt that checks the typed PIN and, on success, opens
 * the chosen movie. invoke remembers a no-argument action keyed only on the session and
 * navController, and passes it to q0.x0_2.g along with a shared composable lambda. When the action
 * runs, it calls verifyPin, which reads the entered PIN and the selected movie key from the shared
 * MutableState holders at that moment. It then writes the flags the calling screen observes.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.elnorel.prtvneo.models.SessionManager

internal class PinDialogContent(
    private val session: SessionManager,
    private val navController: NavController,
    private val enteredPinState: MutableState<String>,
    private val pinVerifiedState: MutableState<Boolean>,
    private val showPinDialogForMovie: MutableState<Boolean>,
    private val selectedMovieKey: MutableState<String?>,
    private val pinErrorState: MutableState<Boolean>
) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val moviesOrSettingsAction = remember(session, navController) {
            {
                verifyPin(
                    enteredPinState,
                    session,
                    pinVerifiedState,
                    showPinDialogForMovie,
                    selectedMovieKey,
                    pinErrorState,
                    navController
                )
            }
        }
        q0.x0_2.g(
            moviesOrSettingsAction,
            null,
            false,
            null,
            null,
            null,
            null,
            `ComposableSingletons$MoviesScreenKt`.`lambda-3`
        )
    }

    companion object {
        /**
         * If the entered PIN matches the session's parentalPin, verification is recorded in both
         * the local state and the session, the movie PIN dialog closes, and the selected movie
         * opens if one is set. On a mismatch, only the error flag is raised, and the dialog and
         * the entered text stay as they are.
         */
        fun verifyPin(
            enteredPinState: MutableState<String>,
            manager: SessionManager,
            pinVerifiedState: MutableState<Boolean>,
            showPinDialogForMovie: MutableState<Boolean>,
            selectedMovieKey: MutableState<String?>,
            pinErrorState: MutableState<Boolean>,
            navController: NavController
        ) {
            if (enteredPinState.value == manager.parentalPin) {
                pinVerifiedState.value = true
                manager.pinVerified = true
                showPinDialogForMovie.value = false
                val movieKey = selectedMovieKey.value
                if (movieKey != null) {
                    // A selected key of 42 gives the route movieDetails/42; with no key, the
                    // dialog only closes.
                    navController.navigate("movieDetails/".plus(movieKey))
                }
            } else {
                pinErrorState.value = true
            }
        }
    }
}

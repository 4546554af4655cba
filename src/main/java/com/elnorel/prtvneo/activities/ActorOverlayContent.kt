/*
 * Renders ActorResultOverlay with the recognized actors and hands it the activity's
 * dismissActorOverlay method reference as its dismiss callback.
 */
package com.elnorel.prtvneo.activities

import androidx.compose.runtime.Composable
import com.elnorel.prtvneo.screens.ActorResultOverlay
import com.elnorel.prtvneo.screens.RecognizedActor

@Composable
internal fun ActorOverlayContent(
    actors: List<RecognizedActor>,
    activity: VodPlayerActivity
) {
    ActorResultOverlay(
        actors,
        activity::dismissActorOverlay
    )
}

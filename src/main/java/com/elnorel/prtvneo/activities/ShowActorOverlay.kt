/*
 * Forwards the parsed actor list unchanged to showActorOverlay.
 */
package com.elnorel.prtvneo.activities

import com.elnorel.prtvneo.screens.RecognizedActor

// 🔹 ShowRecognizedActors
internal fun VodPlayerActivity.showRecognizedActors(parsedActors: List<RecognizedActor>) {
    this.showActorOverlay(parsedActors)
}

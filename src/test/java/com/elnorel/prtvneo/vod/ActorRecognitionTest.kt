package com.elnorel.prtvneo.vod

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** "Who is this?" in the VOD player sends the frame and shows the recognised cast in its overlay. */
class ActorRecognitionTest : HostTest() {
    @Test
    fun actorButtonShowsTheCastOverlay() {
        val host = topMovieDetails("actor")
        val details = host.screenText()
        val cast = details.substringAfter("Distribuție").lines().filter { it.isNotBlank() && !it.startsWith("[") }.first()
        host.play("OK;WAIT 6000")
        // The first arrow shows the controls on Play/Pause; forward, then the actor button.
        host.moveTo("RIGHT", "Actori recunoscuți")
        host.play("OK;WAIT 5000")
        val text = host.snapshot("overlay")
        assertTrue("$cast in\n$text", text.contains(cast) && text.contains("Cunoscut"))
    }
}

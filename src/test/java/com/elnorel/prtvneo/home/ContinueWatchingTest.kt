package com.elnorel.prtvneo.home

import com.elnorel.prtvneo.activities.VodPlayerActivity
import com.elnorel.prtvneo.host.HostTest
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertTrue
import org.junit.Test

/** A movie left half-watched comes back on the home screen and resumes in the VOD player. */
class ContinueWatchingTest : HostTest() {
    @Test
    fun savedPositionIsOfferedAndResumed() {
        FirebaseFirestore.getInstance().collection("vod_resume").document("demo_mv_storm_line").set(
            mapOf("movieId" to "mv_storm_line", "username" to "demo", "position" to 60_000L,
                "lastUpdated" to FieldValue.serverTimestamp())
        )
        val host = home("resume")
        val text = host.snapshot("home")
        assertTrue(text, text.contains("Continuă"))
        // From the top bar: the hero, "Acum la TV", then the continue-watching row.
        host.play("UP;UP;DOWN;DOWN;DOWN;WAIT 500;OK;WAIT 3000")
        assertTrue(host.started.toString(), host.started.contains("VodPlayerActivity"))
        // The player resumes at the saved position, not at the start.
        val player = (host.current as VodPlayerActivity).player!!
        assertTrue(player.currentPosition.toString(), player.currentPosition >= 60_000L)
    }
}

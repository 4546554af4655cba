package com.elnorel.prtvneo.vod

import com.elnorel.prtvneo.activities.VodPlayerActivity
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A movie left part-way through: its details offer "continue from", home's "continue watching" row holds it. */
class ResumeTest : HostTest() {
    @Test
    fun movieLeftHalfWayIsOfferedToContinue() {
        val host = topMovieDetails("resume")
        // Play, a little of the film and two skips ahead, then Back to the details.
        host.play("OK;WAIT 6000;MEDIA_FAST_FORWARD;MEDIA_FAST_FORWARD;WAIT 2000")
        assertEquals("VodPlayerActivity", host.current?.javaClass?.simpleName)
        host.play("BACK;WAIT 3000")
        // Back on the details: they offer at once to continue from the saved position.
        val details = host.snapshot("details")
        val offered = Regex("Continuă de la (\\d+):(\\d\\d)").find(details)
        assertTrue(details, offered != null)
        // Continue: the player starts at that position.
        host.moveTo("LEFT", offered!!.value)
        host.play("OK;WAIT 3000")
        val position = (host.current as VodPlayerActivity).player!!.currentPosition
        val (minutes, seconds) = offered.destructured
        assertTrue(position.toString(), position >= (minutes.toLong() * 60 + seconds.toLong()) * 1000)
        host.play("BACK;WAIT 3000;BACK;WAIT 2000;BACK;WAIT 4000")
        val text = host.snapshot("home")
        assertTrue(text, text.contains("Continuă vizionarea"))
    }
}

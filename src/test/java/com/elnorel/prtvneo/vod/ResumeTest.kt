package com.elnorel.prtvneo.vod

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A movie left part-way through comes back in the home screen's "continue watching" row. */
class ResumeTest : HostTest() {
    @Test
    fun movieLeftHalfWayIsOfferedToContinue() {
        val host = topMovieDetails("resume")
        // Play, a little of the film and two skips ahead, then Back to the details, Movies and home.
        host.play("OK;WAIT 6000;MEDIA_FAST_FORWARD;MEDIA_FAST_FORWARD;WAIT 2000")
        assertEquals("VodPlayerActivity", host.current?.javaClass?.simpleName)
        host.play("BACK;WAIT 3000;BACK;WAIT 2000;BACK;WAIT 4000")
        val text = host.snapshot("home")
        assertTrue(text, text.contains("Continuă vizionarea"))
    }
}

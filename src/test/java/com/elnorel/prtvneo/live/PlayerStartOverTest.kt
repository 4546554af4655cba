package com.elnorel.prtvneo.live

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The dock's start-over button plays the current programme from its start through the catch-up archive. */
class PlayerStartOverTest : HostTest() {
    @Test
    fun startOverPlaysTheCurrentProgrammeFromItsStart() {
        val host = livePlayer("startover")
        host.play("OK;WAIT 1000;DOWN 2;RIGHT;RIGHT;OK;WAIT 3000")
        assertEquals("CatchupPlayerActivity", host.current?.javaClass?.simpleName)
        val start = host.current!!.intent.getStringExtra("START_ISO").orEmpty()
        assertTrue(start, Regex("T\\d\\d:00:00Z").containsMatchIn(start))
        host.snapshot("catchup")
    }
}

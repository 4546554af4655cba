package com.elnorel.prtvneo.live

import com.elnorel.prtvneo.activities.PlayerHostActivity
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** One Back hides the player's overlay with a channel card focused; the next one leaves the player. */
class PlayerBackTest : HostTest() {
    @Test
    fun backHidesTheOverlayThenLeaves() {
        val host = livePlayer("back")
        host.play("OK;WAIT 1000")
        assertTrue(host.screenText().contains("Multiview"))
        host.play("BACK;WAIT 1000")
        val hidden = host.snapshot("hidden")
        assertFalse(hidden, hidden.contains("Multiview"))
        assertEquals("PlayerHostActivity", host.current?.javaClass?.simpleName)
        host.play("BACK;WAIT 2000")
        assertFalse(host.current is PlayerHostActivity)
    }
}

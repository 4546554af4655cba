package com.elnorel.prtvneo.home

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Now on TV starts the live player; Back asks to exit, Stay keeps the app, Exit closes it. */
class HomeActionsTest : HostTest() {
    @Test
    fun nowOnTvPlaysAndBackAsksBeforeExit() {
        val host = home("actions")
        host.play("DOWN;WAIT 500;OK;WAIT 3000")
        assertTrue(host.started.toString(), host.started.contains("PlayerHostActivity"))
        host.play("BACK;WAIT 2000")
        assertEquals("MainActivity", host.current?.javaClass?.simpleName)

        host.play("BACK")
        assertTrue(host.screenText().contains("Rămâi"))
        host.play("OK")
        assertEquals("MainActivity", host.current?.javaClass?.simpleName)
        host.play("BACK;RIGHT;OK;WAIT 1000")
        assertEquals(null, host.current)
    }
}

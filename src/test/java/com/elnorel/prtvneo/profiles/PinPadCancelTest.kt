package com.elnorel.prtvneo.profiles

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The PIN pad's cancel key: reached by Down from the bottom row, Up goes back to "0", OK closes the pad. */
class PinPadCancelTest : HostTest() {
    @Test
    fun cancelKeyUnderThePadGoesUpToZeroAndClosesTheDialog() {
        pinProfiles()
        val host = host("pin-cancel")
        host.settle(6000)
        // Down from the bottom row: the cancel key; Up from it: the "0" key.
        host.play("OK;WAIT 1000;DOWN;DOWN;DOWN;DOWN")
        assertTrue(host.screenText(), host.screenText().contains("[focused]\nAnulează"))
        host.play("UP")
        assertTrue(host.screenText(), host.screenText().contains("[focused]\n0\n"))
        host.play("DOWN;OK;WAIT 1000")
        val picker = host.screenText()
        assertFalse(picker, picker.contains("Anulează"))
        assertTrue(picker, picker.contains("Părinte"))
    }
}

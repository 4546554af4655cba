package com.elnorel.prtvneo.settings

import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.models.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Player settings: OK on the autoplay card turns autoplay off; a seek interval picked is saved with a toast. */
class PlayerSettingsTest : HostTest() {
    @Test
    fun autoplayAndSeekInterval() {
        val host = settings("player")
        host.focus("Redă automat episodul următor")
        host.play("OK")
        assertFalse(SessionManager.getInstance().isAutoplayEnabled)

        host.focus("Interval de derulare")
        host.play("OK;WAIT 500;DOWN;DOWN;OK;WAIT 500")
        val text = host.screenText()
        assertTrue(text, text.contains("[toast] Interval de derulare setat: 30 secunde"))
        assertEquals(30, SessionManager.getInstance().seekIntervalSeconds)
    }
}

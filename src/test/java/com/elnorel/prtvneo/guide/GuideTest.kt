/*
 * Two guide checks start from home's fifth pill. The first walks the day tabs and channels:
 * tomorrow starts with Night Mix from 00:00 to 06:00, two rows down shows Reruns without Night
 * Mix, and Watch starts PlayerHostActivity for canal_est. The second sets the default time zone to
 * Europe/Bucharest, and tomorrow must then list programmes on both sides of midnight.
 */
package com.elnorel.prtvneo.guide

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.TimeZone

/** Home's "Ghid TV" opens the guide: channels, a day's programmes, another day, Watch. */
class GuideTest : HostTest() {
    @Test
    fun guideListsDaysProgrammesAndStartsAChannel() {
        val host = home("guide")
        host.openPill(5)
        host.play("WAIT 1000")
        var text = host.screenText()
        assertTrue(text, text.contains("Azi\nMâine\n") && text.contains("Nova TV") && text.contains("Canal Est"))
        assertTrue(text, Regex("\\d\\d:\\d\\d - \\d\\d:\\d\\d").containsMatchIn(text))

        // RIGHT moves from Azi to Mâine.
        host.play("RIGHT;OK;WAIT 3000")
        text = host.screenText()
        assertTrue(text, text.contains("00:00 - 06:00\nNight Mix"))

        host.play("DOWN;DOWN;WAIT 3000")
        text = host.screenText()
        assertTrue(text, text.contains("00:00 - 07:00\nReruns"))
        assertFalse(text, text.contains("Night Mix"))

        host.play("RIGHT;OK;WAIT 2000")
        assertEquals("PlayerHostActivity", host.current?.javaClass?.simpleName)
        // The streamId extra names the channel that was focused when Watch was pressed.
        assertEquals("canal_est", host.current?.intent?.getStringExtra("streamId"))
    }

    @Test
    fun anotherDayListsTheWholeDayInBucharestTime() {
        // In Bucharest time the evening programme runs past midnight into the next day.
        val zone = TimeZone.getDefault()
        // TimeZone.setDefault is process-wide, so the finally block restores the previous zone for
        // the tests that follow.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Bucharest"))
        try {
            val host = home("bucharest")
            host.openPill(5)
            host.play("WAIT 1000;RIGHT;OK;WAIT 3000")
            val text = host.snapshot("tomorrow")
            assertTrue(text, text.contains("Night Mix") && text.contains("Good Morning"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}

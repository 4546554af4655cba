/*
 * Opens the radio screen from home's fourth pill (index 3) and checks that its header shows the
 * time of day.
 */
package com.elnorel.prtvneo.radio

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Test

/** The radio screen's header shows the time of day. */
class RadioScreenTest : HostTest() {
    @Test
    fun headerShowsTheClock() {
        val host = home("radio")
        host.openPill(3)
        val text = host.snapshot("radio")
        val clock = SimpleDateFormat("HH:mm", Locale.getDefault())
        val now = System.currentTimeMillis()
        // Both the current minute and the one before are accepted, so a minute that rolls over
        // between rendering and this check does not fail the test; each time must sit on a line of
        // its own.
        val shown = listOf(now, now - 60_000).map { clock.format(Date(it)) }
        assertTrue(text, text.contains("Radio") && shown.any { text.contains("\n$it\n") })
    }
}

package com.elnorel.prtvneo.live

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** OK shows the overlay with the programme now and next; Down twice reaches the dock, whose guide lists the channel's programmes. */
class PlayerEpgDialogTest : HostTest() {
    @Test
    fun overlayShowsNowAndTheDockGuideListsProgrammes() {
        val host = livePlayer("epg")
        host.play("OK;WAIT 1000")
        val overlay = host.screenText()
        assertTrue(overlay, Regex("Acum: \\d\\d:\\d\\d – \\d\\d:\\d\\d").containsMatchIn(overlay))
        host.play("DOWN 2;OK;WAIT 2000")
        val dialog = host.snapshot("guide")
        assertTrue(dialog, dialog.contains("Ghid TV") && Regex("\\d\\d:\\d\\d – \\d\\d:\\d\\d").findAll(dialog).count() >= 3)
    }
}

package com.elnorel.prtvneo.live

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** The dock's info button shows the tech pills and the stream's qualities by bitrate. */
class PlayerTechPillsTest : HostTest() {
    @Test
    fun infoShowsTechPillsAndQualities() {
        val host = livePlayer("tech")
        host.play("OK;WAIT 1000;DOWN 2;RIGHT 5;OK;WAIT 2000")
        val text = host.snapshot("tech")
        assertTrue(text, text.contains("Adaptiv (HLS)") && Regex("\\d+ fps\n").containsMatchIn(text))
    }
}

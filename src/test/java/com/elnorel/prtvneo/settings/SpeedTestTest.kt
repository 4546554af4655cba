package com.elnorel.prtvneo.settings

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.vod.moveTo
import org.junit.Assert.assertTrue
import org.junit.Test

/** Settings › speed test measures ping, download and upload against the server and reports them with the TV's network. */
class SpeedTestTest : HostTest() {
    @Test
    fun speedTestFinishesWithFigures() {
        val host = home("speed")
        host.openPill(7)
        host.moveTo("DOWN", "Test de viteză")
        host.play("OK;WAIT 2000;OK;WAIT 15000")
        val text = host.snapshot("done")
        assertTrue(text, text.contains("Rezultatul a fost trimis") && text.contains("Testează din nou") && text.contains("Rețea: Ethernet"))
    }
}

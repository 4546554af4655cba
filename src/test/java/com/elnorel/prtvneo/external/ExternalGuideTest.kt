package com.elnorel.prtvneo.external

import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.vod.moveTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** External mode: the guide lists the portal's channels and its XMLTV programmes; Watch plays the channel. */
class ExternalGuideTest : HostTest() {
    @Test
    fun guideFromThePortal() {
        val host = paired("guide")
        host.openPill(5)
        host.play("WAIT 2000;RIGHT")
        // Tomorrow: its timeline starts at the day's first programme whatever the hour now.
        host.moveTo("LEFT", "Mâine")
        host.play("OK;WAIT 3000")
        val guide = host.snapshot("guide")
        assertTrue(guide, guide.contains("Nova TV") && guide.contains("00:00 - 06:00\nNight Mix"))
        host.play("DOWN;DOWN;WAIT 3000;RIGHT;OK;WAIT 5000")
        assertEquals("PlayerHostActivity", host.current?.javaClass?.simpleName)
        val player = host.player()!!
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().contains("/live/demo/demo1234/"))
        assertTrue(player.isPlaying)
    }
}

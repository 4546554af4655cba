package com.elnorel.prtvneo.external

import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.vod.moveTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** External mode: TV Live lists the portal's channels with now/next from its XMLTV; a channel plays. */
class ExternalLiveTest : HostTest() {
    @Test
    fun liveChannelsAndGuideFromThePortal() {
        val host = paired("live")
        host.openPill(2)
        host.play("WAIT 2000")
        val live = host.snapshot("live")
        assertTrue(live, live.contains("Nova TV") && live.contains("Canal Est"))
        assertTrue(live, Regex("Acum: \\S").containsMatchIn(live) && live.contains("Urmează:"))

        // Vizionează: the focused channel plays from the portal's HLS window.
        host.play("DOWN")
        host.moveTo("LEFT", "Vizionează")
        host.play("OK;WAIT 6000")
        val player = host.player()!!
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString(), player.currentMediaItem!!.localConfiguration!!.uri.toString().contains("/live/demo/demo1234/"))
        assertEquals(null, player.playerError)
        assertTrue(player.isPlaying)
    }
}

package com.elnorel.prtvneo.external

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** External mode: TV Live lists the portal's channels with now/next from its XMLTV. */
class ExternalLiveTest : HostTest() {
    @Test
    fun liveChannelsAndGuideFromThePortal() {
        val host = paired("live")
        host.play("UP;UP;RIGHT;RIGHT;OK;WAIT 5000")
        val live = host.snapshot("live")
        assertTrue(live, live.contains("Nova TV") && live.contains("Canal Est"))
        assertTrue(live, Regex("Acum: \\S").containsMatchIn(live) && live.contains("Urmează:"))
    }
}

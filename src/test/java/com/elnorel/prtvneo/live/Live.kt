package com.elnorel.prtvneo.live

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.host.AppHost
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.vod.moveTo
import org.junit.Assert.assertTrue

/** The live player, opened from the first card of home's "Acum la TV" row (focus goes down to it). */
fun HostTest.livePlayer(name: String): AppHost {
    val host = home(name)
    // Down from the hero lands on the row's card below it; the first card is to the left.
    host.play("DOWN;WAIT 500")
    host.moveTo("LEFT", "Nova TV")
    host.play("OK;WAIT 4000")
    assertTrue(host.started.toString(), host.started.contains("PlayerHostActivity"))
    return host
}

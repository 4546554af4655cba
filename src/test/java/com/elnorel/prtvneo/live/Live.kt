package com.elnorel.prtvneo.live

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.host.AppHost
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertTrue

/** The live player, opened from the first card of home's "Acum la TV" row (focus goes down to it). */
fun HostTest.livePlayer(name: String): AppHost {
    val host = home(name)
    repeat(3) { if (!host.screenText().contains("[focused]\n[icon] Nova TV")) host.play("DOWN;WAIT 500") }
    host.play("OK;WAIT 4000")
    assertTrue(host.started.toString(), host.started.contains("PlayerHostActivity"))
    return host
}

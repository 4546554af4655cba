package com.elnorel.prtvneo.settings

import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.AppHost
import com.elnorel.prtvneo.host.HostTest

/**
 * Settings, reached as a returning user does: home, the settings icon at the end of the top bar;
 * [liveFirst] opens TV Live before, which loads the live categories.
 */
fun HostTest.settings(name: String, user: String = "demo", password: String = "demo1234", liveFirst: Boolean = false): AppHost {
    returningUser(user, password)
    val host = host(name)
    host.settle(6000)
    host.play("OK;WAIT 5000;OK;WAIT 1000")
    if (liveFirst) {
        host.openPill(2)
        host.play("WAIT 1000;BACK;WAIT 2000")
    }
    host.openPill(7)
    return host
}

/** Moves the focus with DOWN (then UP) until the focused item reads [label]. */
fun AppHost.focus(label: String) {
    for (key in listOf("DOWN", "UP")) repeat(25) {
        val lines = screenText().lines()
        if (lines.getOrNull(lines.indexOf("[focused]") + 1) == label) return
        play(key)
    }
    error("nothing focusable reads $label")
}

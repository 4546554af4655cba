package com.elnorel.prtvneo.settings

import com.elnorel.prtvneo.host.AppHost
import com.elnorel.prtvneo.host.HostTest

/** Settings, reached as a returning user does: home, up to the top bar, right to the settings icon. */
fun HostTest.settings(name: String, user: String = "demo", password: String = "demo1234", before: String = ""): AppHost {
    returningUser(user, password)
    val host = host(name)
    host.settle(6000)
    host.play("OK;WAIT 5000;OK;WAIT 1000")
    if (before.isNotEmpty()) host.play(before)
    host.play("UP;RIGHT;RIGHT;RIGHT;RIGHT;RIGHT;RIGHT;RIGHT;OK;WAIT 3000")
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

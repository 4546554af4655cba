package com.elnorel.prtvneo.vod

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.AppHost
import com.elnorel.prtvneo.host.HostTest

/** Presses [key] until the focused control reads [label]. */
fun AppHost.moveTo(key: String, label: String) {
    repeat(20) {
        if (screenText().substringAfter("[focused]\n", "").lineSequence().first().removePrefix("[icon] ") == label) return
        play(key)
    }
    error("$label never focused:\n" + screenText())
}

/** Home as the demo user, then Movies and the details of its first title. */
fun HostTest.topMovieDetails(name: String): AppHost {
    val host = home(name)
    host.openPill(0)
    host.play("OK;WAIT 3000")
    return host
}

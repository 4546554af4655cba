package com.elnorel.prtvneo.home

import com.elnorel.prtvneo.host.AppHost
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertTrue

/** A returning user on the home screen: auto-login, the profile picked, the update offer put off. */
fun HostTest.home(name: String): AppHost {
    returningUser()
    val host = host(name)
    host.settle(6000)
    host.play("OK;WAIT 5000")
    val text = host.screenText()
    assertTrue(text, text.contains("Actualizare disponibilă"))
    host.play("OK;WAIT 1000")
    return host
}

/** From anywhere on home: up to the top row, left to "Filme", right [index] times, and opens it. */
fun AppHost.openPill(index: Int) {
    play("UP;UP;LEFT;LEFT;LEFT;LEFT;LEFT;LEFT")
    play((List(index) { "RIGHT" } + "OK;WAIT 3000").joinToString(";"))
}

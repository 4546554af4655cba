package com.elnorel.prtvneo.external

import com.elnorel.prtvneo.host.AppHost
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/**
 * A first run paired to the demo account's playlist: language, mode select NEW, the code on screen
 * activated, the profile step passed and the update offer put off; the home screen in external mode.
 */
fun HostTest.paired(name: String): AppHost {
    val host = host(name)
    host.settle(3000)
    host.play("OK;WAIT 3000;DOWN;OK;WAIT 3000")
    assertEquals("PairingActivity", host.current?.javaClass?.simpleName)
    host.play("ACTIVATE demo demo1234;WAIT 8000;OK;WAIT 6000")
    assertTrue(host.screenText().contains("Actualizare disponibilă"))
    host.play("OK;WAIT 1000")
    return host
}

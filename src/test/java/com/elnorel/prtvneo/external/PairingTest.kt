/*
 * Walks a first run into mode NEW and checks the pairing screen: a code in XXXX-XXXX form, its QR
 * label and the activation URL under the server base. The screen stays until ACTIVATE. After that
 * the app is external with the demo user, passes through SplashActivity to MainActivity and shows
 * the portal's titles on home.
 */
package com.elnorel.prtvneo.external

import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.models.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** First run, mode NEW: a code and its QR, the code activated on the site, home from the portal. */
class PairingTest : HostTest() {
    @Test
    fun activatedCodeOpensHomeInExternalMode() {
        val host = host("pairing")
        host.settle(3000)
        // OK confirms the language, then DOWN and OK choose the second mode.
        host.play("OK;WAIT 3000;DOWN;OK;WAIT 3000")
        val pairing = host.snapshot("code")
        assertTrue(pairing, Regex("[A-Z0-9]{4}-[A-Z0-9]{4}").containsMatchIn(pairing) && pairing.contains("[icon] Cod QR pentru activare"))
        assertTrue(pairing, pairing.contains(server.baseUrl() + "activate"))

        // Not yet activated: the screen stays.
        host.play("WAIT 4000")
        assertEquals("PairingActivity", host.current?.javaClass?.simpleName)

        host.play("ACTIVATE demo demo1234;WAIT 8000;OK;WAIT 6000;OK;WAIT 1000")
        assertTrue(ExternalSource.isExternal && SessionManager.getInstance().externXtreamUser == "demo")
        // takeLast(2) checks the last two activities started, in this order.
        assertEquals(listOf("SplashActivity", "MainActivity"), host.started.takeLast(2))
        val home = host.snapshot("home")
        assertTrue(home, home.contains("Filme noi") && home.contains("Storm Line") && home.contains("Harbour Street"))
    }
}

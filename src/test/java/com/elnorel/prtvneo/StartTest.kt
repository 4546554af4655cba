package com.elnorel.prtvneo

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app's start: splash, first-run language choice, back through the splash to the mode select, CORE to the login. */
class StartTest : HostTest() {
    @Test
    fun firstStartChoosesLanguageThenModeThenShowsLogin() {
        val host = host("first")
        host.settle(2000)
        assertEquals("LanguageScreen", host.current?.javaClass?.simpleName)
        assertTrue(host.snapshot("language").contains("Română"))

        host.play("OK;WAIT 2000")
        assertEquals("ModeSelectActivity", host.current?.javaClass?.simpleName)
        assertTrue(host.snapshot("mode").contains("Am deja cont"))
        // Back on the mode choice returns to the language screen.
        host.play("BACK;WAIT 1000")
        assertEquals("LanguageScreen", host.current?.javaClass?.simpleName)
        host.play("OK;WAIT 2000")
        assertEquals("ModeSelectActivity", host.current?.javaClass?.simpleName)

        host.play("OK;WAIT 1000")
        assertEquals("LoginScreen", host.current?.javaClass?.simpleName)
        val login = host.snapshot("login")
        assertTrue(login, login.contains("AUTENTIFICARE") && login.contains("[field]"))
    }
}

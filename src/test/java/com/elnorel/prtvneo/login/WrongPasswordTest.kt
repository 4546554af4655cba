package com.elnorel.prtvneo.login

import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.login.LoginTest.Companion.loginScreen
import com.elnorel.prtvneo.models.CoreTokenStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** A password the server refuses: no tokens, the login screen stays with its message. */
class WrongPasswordTest : HostTest() {
    @Test
    fun refusedPasswordKeepsTheLoginScreen() {
        val host = loginScreen("wrong")
        // Both fields pass the local length check, so the refusal comes from the server.
        host.play("OK;TEXT demo;DOWN;OK;TEXT wrong-pass;DOWN;OK;WAIT 3000")
        assertEquals("LoginScreen", host.current?.javaClass?.simpleName)
        assertTrue(host.screenText().contains("[toast] Autentificare eșuată"))
        assertNull(CoreTokenStore.instance.accessToken)
    }
}

package com.elnorel.prtvneo.login

import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.utils.AppLanguage
import com.elnorel.prtvneo.utils.LocalizationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** Login on the login screen, with the remote, against the stand-in server. */
class LoginTest : HostTest() {
    companion object {
        /** The app started once its language is chosen: the mode select, CORE to the login screen. */
        fun HostTest.loginScreen(name: String) = host(name).also { host ->
            LocalizationManager.setLanguage(RuntimeEnvironment.getApplication(), AppLanguage.RO)
            host.settle(3000)
            assertEquals("ModeSelectActivity", host.current?.javaClass?.simpleName)
            host.play("OK;WAIT 1000")
            assertEquals("LoginScreen", host.current?.javaClass?.simpleName)
        }
    }

    @Test
    fun shortFieldsAreRefusedBeforeAnyCallThenTheRightOnesOpenMain() {
        val host = loginScreen("login")

        // Under 3 / 6 characters: refused before any call.
        host.play("OK;TEXT de;DOWN;OK;TEXT demo1;DOWN;OK;WAIT 2000")
        assertTrue(host.screenText().contains("[toast] Introdu utilizatorul"))
        assertNull(CoreTokenStore.instance.accessToken)

        // The rest of demo / demo1234 typed: tokens stored, through the splash to the profile picker.
        host.play("UP;UP;OK;TEXT mo;DOWN;OK;TEXT 234;DOWN;OK;WAIT 5000")
        assertEquals("MainActivity", host.current?.javaClass?.simpleName)
        val store = CoreTokenStore.instance
        assertTrue(!store.accessToken.isNullOrBlank() && !store.refreshToken.isNullOrBlank())
        assertEquals("demo", store.savedUsername)
        assertTrue(host.screenText().contains("Principal"))
    }
}

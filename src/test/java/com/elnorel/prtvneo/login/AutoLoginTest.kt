/*
 * Starts the app twice in one test: with saved credentials, the splash must reach MainActivity
 * without the login screen and leave an access token; then, with the logout guard's flag set, the
 * login screen must follow the splash and the flag must be cleared.
 */
package com.elnorel.prtvneo.login

import android.content.Context
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.models.CoreTokenStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The next start: saved credentials log in from the splash; after a logout the login screen comes first. */
class AutoLoginTest : HostTest() {
    @Test
    fun savedCredentialsLogInFromTheSplashUnlessTheLogoutGuardIsSet() {
        returningUser()
        val plain = host("saved")
        plain.settle(6000)
        assertEquals("MainActivity", plain.current?.javaClass?.simpleName)
        assertFalse(plain.started.contains("LoginScreen"))
        assertTrue(!CoreTokenStore.instance.accessToken.isNullOrBlank())
        // The first run's activity ends before the second host launches.
        plain.current?.finish()
        plain.settle(500)

        val guard = RuntimeEnvironment.getApplication().getSharedPreferences("prtv_logout_guard", Context.MODE_PRIVATE)
        // commit writes at once, so the next splash already reads the flag.
        guard.edit().putBoolean("force_login_once", true).commit()
        val guarded = host("guarded")
        guarded.settle(1500)
        assertEquals(listOf("SplashActivity", "LoginScreen"), guarded.started.take(2))
        assertFalse(guard.getBoolean("force_login_once", false))
    }
}

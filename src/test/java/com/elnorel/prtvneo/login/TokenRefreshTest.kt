/*
 * Logs in through the repository, then sends /api/v1/auth/me through a client whose only
 * interceptor is the auth one, counting its logout callbacks. A bad access token with a good
 * refresh token must end in 200, a new access token and no logout. A refused refresh token must
 * end in 401 and exactly one logout.
 */
package com.elnorel.prtvneo.login

import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** An authenticated call answered 401: refreshed once and retried; a refused refresh logs out. */
class TokenRefreshTest : HostTest() {
    @Test
    fun expiredAccessTokenIsRefreshedAndARefusedRefreshForcesLogout() = runBlocking {
        val store = CoreTokenStore.instance
        val result = CoreLoginRepository(store, DnsResolver(store)).performLogin("demo", "demo1234")
        assertTrue(result is LoginResult.Success)
        val refresh = store.refreshToken!!

        var loggedOut = 0
        val client = OkHttpClient.Builder().addInterceptor(CoreAuthInterceptor(store) { loggedOut++ }).build()
        // The base URL is the one the login stored; trimming its slash avoids a double slash
        // before the path.
        val me = Request.Builder().url(store.baseUrl!!.trimEnd('/') + "/api/v1/auth/me").build()

        // The real refresh token and its expiry stay, so only the access token is bad.
        store.saveTokens("expired-token", refresh, 1200, store.refreshExpiresAt ?: "")
        client.newCall(me).execute().use { assertEquals(200, it.code) }
        assertNotEquals("expired-token", store.accessToken)
        assertEquals(0, loggedOut)

        // Now both tokens are bad, so the refresh itself is refused.
        store.saveTokens("expired-token", "revoked-refresh", 1200, "")
        client.newCall(me).execute().use { assertEquals(401, it.code) }
        assertEquals(1, loggedOut)
    }
}

/*
 * Signs a user in against a server whose base URL comes from the resolver, and keeps tokens and
 * credentials in the token store. Auto-login tries three things in turn: a still-valid access
 * token, a refresh through the interceptor's shared helper, then a fresh login with the saved
 * username and password. Each network call builds a new Retrofit client for the base URL it needs,
 * so no client is kept between calls. Logout tells the server if it can, then clears the stored
 * tokens whether or not that call worked. All public calls run on the IO dispatcher.
 */
package com.elnorel.prtvneo.login

import android.os.Build
import android.util.Log
import com.google.gson.JsonParser
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class CoreLoginRepository(
    private val tokenStore: CoreTokenStore,
    private val dnsResolver: DnsResolver
) {

    private companion object {
        const val TAG = "CoreLoginRepo"
    }

    private val connectTimeoutMs = 5_000L
    private val readTimeoutMs = 10_000L

    /**
     * Attempt to restore session from stored tokens.
     * Falls back to refreshing the tokens, then to re-login with saved credentials.
     */
    suspend fun attemptAutoLogin(): Boolean = withContext(Dispatchers.IO) {
        // Case 1: Access token still valid — instant login
        if (tokenStore.isAccessTokenValid()) {
            Log.d(TAG, "Auto-login: access token still valid")
            return@withContext true
        }

        // Case 2: Has refresh token — try to refresh now
        if (tokenStore.hasRefreshToken()) {
            val refreshSuccess = performRefresh()
            if (refreshSuccess) {
                Log.d(TAG, "Auto-login: refresh successful")
                return@withContext true
            }
        }

        // Case 3: No refresh token or refresh failed — check for saved credentials
        val username = tokenStore.savedUsername
        val password = tokenStore.savedPassword
        // A blank value counts as missing, so an empty saved password skips re-login and returns
        // false, which means manual login is needed.
        if (username.isNullOrBlank() || password.isNullOrBlank()) {
            Log.d(TAG, "Auto-login: no valid session, needs manual login")
            return@withContext false
        }

        Log.d(TAG, "Auto-login: attempting re-login with saved credentials")
        val result = performLogin(username, password)
        // Every Error result maps to false, including exceptions caught inside performLogin, and
        // its message is dropped here.
        return@withContext result is LoginResult.Success
    }

    /**
     * Perform the login operation with the given credentials.
     */
    suspend fun performLogin(username: String, password: String): LoginResult =
        withContext(Dispatchers.IO) {
            try {
                // The URL is resolved on every login and handed to saveLogin along with the
                // credentials.
                val baseUrl = dnsResolver.resolveBaseUrl()
                val api = createRetrofit(baseUrl)
                val body = buildLoginBody(username, password, tokenStore.getOrCreateDeviceId())
                // The device id is read twice: once for the body and once as the call's first
                // argument.
                val response = api.login(tokenStore.getOrCreateDeviceId(), body)
                val loginResponse = response.body()
                // A successful status with an empty body still takes the error branch.
                if (response.isSuccessful && loginResponse != null) {
                    tokenStore.saveLogin(baseUrl, username, password, loginResponse)
                    LoginResult.Success(loginResponse)
                } else {
                    // The server's "message" field is preferred; otherwise the text falls back to
                    // the status code, for example "Login failed (401)".
                    LoginResult.Error(
                        parseErrorMessage(response.errorBody()?.string())
                            ?: "Login failed (${response.code()})"
                    )
                }
            } catch (e: Exception) {
                // Resolver, URL and network failures all land here, and the throwable is kept for
                // callers.
                LoginResult.Error(e.localizedMessage ?: "Login failed", e)
            }
        }

    /**
     * Perform logout — notify the server if possible, then clear all tokens.
     */
    suspend fun performLogout() = withContext(Dispatchers.IO) {
        val baseUrl = tokenStore.baseUrl
        val refreshToken = tokenStore.refreshToken
        if (!baseUrl.isNullOrBlank() && !refreshToken.isNullOrBlank()) {
            try {
                val api = createRetrofit(baseUrl)
                // The server's reply is ignored; only an exception is logged.
                api.logout(mapOf("refresh_token" to refreshToken))
                Log.d(TAG, "Logout OK on server")
            } catch (e: Exception) {
                Log.w(TAG, "Logout server call failed (non-critical): ${e.localizedMessage}")
            }
        }
        // This runs even when the server call failed or was skipped, so the local session always
        // ends.
        tokenStore.clearTokens()
    }

    // ───────────────────────────────────────────────────────────────────────────
    // Internal helpers
    // ───────────────────────────────────────────────────────────────────────────

    private suspend fun performRefresh(): Boolean = withContext(Dispatchers.IO) {
        val refreshToken = tokenStore.refreshToken
        if (refreshToken.isNullOrBlank()) return@withContext false
        val expiredBearer = tokenStore.accessToken
        // The expired access token, which may be null, is passed along; a non-null result is
        // treated as success.
        val result = CoreAuthInterceptor.refreshShared(tokenStore, expiredBearer)
        if (result != null) {
            Log.d(TAG, "Refresh OK")
        } else {
            Log.e(TAG, "Refresh failed")
        }
        result != null
    }

    /**
     * The body holds the credentials plus a nested device description with the model, platform and
     * a fixed app version string.
     */
    private fun buildLoginBody(username: String, password: String, deviceId: String): Map<String, Any> {
        val deviceMap = mapOf(
            "device_id" to deviceId,
            "name" to Build.MODEL,
            "platform" to "android",
            "app_version" to "6.2.0"
        )
        return mapOf(
            "username" to username,
            "password" to password,
            "device" to deviceMap
        )
    }

    private fun createRetrofit(baseUrl: String): CoreApiService {
        val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        // The 12-second call timeout caps the whole call, even though a 5-second connect plus a
        // 10-second read would allow 15.
        val okHttp = OkHttpClient.Builder()
            .callTimeout(12, TimeUnit.SECONDS)
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(false)
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(url)
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(CoreApiService::class.java)
    }

    private fun parseErrorMessage(errorBody: String?): String? {
        if (errorBody.isNullOrBlank()) return null
        return try {
            // Non-object JSON, or a message that is not a string, throws and yields null, so the
            // caller falls back to the status-code text.
            val obj = JsonParser.parseString(errorBody).asJsonObject
            obj.get("message")?.asString
        } catch (_: Exception) { null }
    }
}

package com.elnorel.prtvneo.network

import android.util.Log
import com.google.gson.Gson
import com.elnorel.prtvneo.models.CoreRefreshResponse
import com.elnorel.prtvneo.models.CoreTokenStore
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * OkHttp Interceptor for Core API authentication.
 *
 * Responsibilities:
 * 1. Injects `Authorization: Bearer <access_token>` header into every non-auth request.
 * 2. On receiving a 401 response, attempts a single token refresh using the refresh_token.
 * 3. If refresh succeeds, retries the original request with the new access_token.
 * 4. If refresh fails, invokes the force-logout callback.
 *
 * This interceptor only calls `/auth/refresh` as a safety net when an unexpected 401 occurs.
 */
class CoreAuthInterceptor(
    private val tokenStore: CoreTokenStore,
    private val onForceLogout: () -> Unit
) : Interceptor {

    companion object {
        private const val TAG = "CoreAuthInterceptor"
        private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

        // Shared OkHttpClient for refresh calls (avoids creating a new client per refresh)
        private val refreshClient: OkHttpClient by lazy {
            CoreHttp.newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()
        }

        // Lock to prevent concurrent refresh attempts
        private val REFRESH_LOCK = Any()

        /**
         * Refreshes the access token once for all threads: if another thread already
         * replaced [staleAccessToken], the stored token is returned without a new refresh.
         */
        fun refreshShared(tokenStore: CoreTokenStore, staleAccessToken: String?): String? {
            synchronized(REFRESH_LOCK) {
                val currentToken = tokenStore.accessToken
                if (!currentToken.isNullOrBlank() && currentToken != staleAccessToken) {
                    Log.d(TAG, "Token already refreshed by another thread")
                    return currentToken
                }
                return performTokenRefresh(tokenStore)
            }
        }

        private fun performTokenRefresh(tokenStore: CoreTokenStore): String? {
            val refreshToken = tokenStore.refreshToken
            val deviceId = tokenStore.deviceId
            val baseUrl = tokenStore.baseUrl

            if (refreshToken.isNullOrBlank() || deviceId.isNullOrBlank() || baseUrl.isNullOrBlank()) {
                Log.e(TAG, "Cannot refresh: missing refreshToken/deviceId/baseUrl")
                return null
            }

            val gson = Gson()
            val bodyJson = gson.toJson(mapOf("refresh_token" to refreshToken))
            val refreshUrl = "${baseUrl.trimEnd('/')}/api/v1/auth/refresh"

            val request = Request.Builder()
                .url(refreshUrl)
                .post(bodyJson.toRequestBody(JSON_TYPE))
                .header("X-Device-Id", deviceId)
                .header("Content-Type", "application/json")
                .build()

            return try {
                refreshClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        Log.e(TAG, "Refresh failed: HTTP ${response.code}")
                        return null
                    }
                    val responseBody = response.body?.string() ?: return null
                    val refreshResponse = gson.fromJson(responseBody, CoreRefreshResponse::class.java)

                    // Save new tokens
                    tokenStore.saveTokens(
                        accessToken = refreshResponse.accessToken,
                        refreshToken = refreshResponse.refreshToken,
                        expiresIn = refreshResponse.accessExpiresIn,
                        refreshExpiresAt = refreshResponse.refreshExpiresAt
                    )

                    Log.d(TAG, "Refresh OK — new access token saved")
                    refreshResponse.accessToken
                }
            } catch (e: Exception) {
                Log.e(TAG, "Refresh exception: ${e.localizedMessage}", e)
                null
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Skip auth endpoints (login, refresh) — they shouldn't carry the access_token
        if (isAuthEndpoint(originalRequest)) {
            return chain.proceed(originalRequest)
        }

        val accessToken = tokenStore.accessToken
        val deviceId = tokenStore.deviceId

        if (accessToken.isNullOrBlank()) {
            Log.w(TAG, "No access token available, proceeding without auth")
            return chain.proceed(originalRequest)
        }

        // Inject auth headers
        fun withAuth(request: Request, token: String): Request {
            return request.newBuilder()
                .header("Authorization", "Bearer $token")
                .apply {
                    if (!deviceId.isNullOrBlank()) {
                        header("X-Device-Id", deviceId)
                    }
                }
                .build()
        }

        val authenticatedRequest = withAuth(originalRequest, accessToken)
        val response = chain.proceed(authenticatedRequest)

        // If not 401, return as-is
        if (response.code != 401) {
            return response
        }

        // 401 received — try to refresh the token
        Log.d(TAG, "Got 401, attempting token refresh...")
        val newToken = refreshShared(tokenStore, accessToken)
        return if (newToken != null) {
            // Retry original request with new token
            Log.d(TAG, "Retrying original request with fresh token")
            response.close()
            val retried = withAuth(originalRequest, newToken)
            chain.proceed(retried)
        } else {
            // Refresh failed — force logout
            Log.e(TAG, "Token refresh failed — forcing logout")
            onForceLogout()
            response
        }
    }

    // ──────────────────────────── Helpers ─────────────────────────

    private fun isAuthEndpoint(request: Request): Boolean {
        val path = request.url.encodedPath
        return path.endsWith("/auth/login") || path.endsWith("/auth/refresh")
    }
}

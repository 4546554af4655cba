package com.elnorel.prtvneo.repository

import android.util.Log
import com.elnorel.prtvneo.models.CorePlayStartResponse
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import com.elnorel.prtvneo.utils.PlaybackQoe
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * CorePlayRepository — thin wrappers over the Core backend's play API.
 *
 * Builds its own `CoreApiService` with `CoreAuthInterceptor` and a
 * User-Agent interceptor. Instances are cached per User-Agent string.
 */
object CorePlayRepository {
    private const val TAG = "CorePlayRepo"

    /**
     * The default User-Agent. Used when callers don't specify one.
     */
    private val defaultUserAgent: String = "$DEFAULT_USER_AGENT_PREFIX 6.2.0"

    /**
     * Cache of `CoreApiService` instances keyed by UA string.
     */
    private val apiCache = ConcurrentHashMap<String, CoreApiService>()

    internal fun apiFor(userAgent: String?): CoreApiService {
        // Null, empty or whitespace-only agents fall back to the default, "PRTV Neo 6.2.0".
        // Trimming lets " X " and "X" share one cache entry.
        val ua = userAgent?.trim().orEmpty().ifBlank { defaultUserAgent }
        // Each client keeps the base URL it was built with, so a later baseUrl change doesn't
        // reach agents already cached. Under contention buildApi may run more than once, but only
        // one instance is kept.
        return apiCache.getOrPut(ua) { buildApi(ua) }
    }

    /**
     * Build a Retrofit client for Core's play endpoints (10 s connect /
     * 15 s read). Base URL is read from the shared token store, and every
     * request carries the given `User-Agent` header.
     */
    private fun buildApi(userAgent: String): CoreApiService {
        val tokenStore = CoreTokenStore.instance
        val base = tokenStore.baseUrl
            ?: error("baseUrl not set")
        // Retrofit rejects a base URL whose path lacks a trailing slash, so "host/api" becomes
        // "host/api/".
        val fixedBase = if (base.endsWith("/")) base else "$base/"

        val httpBuilder = CoreHttp.newBuilder()
            .addInterceptor(CoreAuthInterceptor(tokenStore) {
                // Force logout: clear all tokens.
                Log.e(TAG, "Force logout triggered from CorePlayRepository")
                tokenStore.clearTokens()
            })
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    // header() replaces any User-Agent already on the request instead of adding a
                    // second one.
                    val req = chain.request().newBuilder()
                        .header("User-Agent", userAgent)
                        .build()
                    return chain.proceed(req)
                }
            })
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)

        return Retrofit.Builder()
            .baseUrl(fixedBase)
            .client(httpBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CoreApiService::class.java)
    }

    /**
     * Best-effort stop. Swallows exceptions and returns false on any failure.
     */
    suspend fun stop(
        sessionId: String,
        userAgent: String? = null,
    ): Boolean = withContext(Dispatchers.IO) {
        // HTTP errors and thrown exceptions both collapse to false, so callers can't tell them
        // apart.
        try {
            val resp = apiFor(userAgent).sessionStop(mapOf("session_id" to sessionId))
            if (resp.isSuccessful) true
            else {
                Log.w(TAG, "stop failed: HTTP ${resp.code()}")
                false
            }
        } catch (e: Exception) {
            Log.w(TAG, "stop exception: ${e.localizedMessage}")
            false
        }
    }

    /**
     * Best-effort grace signal for a session. Returns false on any failure.
     *
     * Body: {"session_id": "..."}
     */
    suspend fun grace(
        sessionId: String,
        userAgent: String? = null,
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            val resp = apiFor(userAgent).sessionGrace(mapOf("session_id" to sessionId))
            if (resp.isSuccessful) true
            else {
                Log.w(TAG, "grace failed: HTTP ${resp.code()}")
                false
            }
        } catch (e: Exception) {
            Log.w(TAG, "grace exception: ${e.localizedMessage}")
            false
        }
    }

    /**
     * Sends a session heartbeat, carrying a QoE snapshot when one is given.
     *
     * Returns the new `play_url` from this heartbeat's response, or null
     * if the heartbeat didn't carry one or it failed.
     */
    suspend fun heartbeat(
        sessionId: String,
        userAgent: String? = null,
        qoe: PlaybackQoe? = null,
    ): String? = withContext(Dispatchers.IO) {
        try {
            val body: Map<String, Any> = buildMap {
                put("session_id", sessionId)
                // The "qoe" key is left out when there is no tracker or its snapshot is null.
                qoe?.snapshot()?.let { put("qoe", it) }
            }
            val resp = apiFor(userAgent).sessionHeartbeat(body)
            if (resp.isSuccessful) {
                // Acknowledge the QoE snapshot only after a successful heartbeat.
                qoe?.ack()
                // This is null both when the body is empty and when it has no play_url.
                val fresh = resp.body()?.playUrl
                if (fresh != null) {
                    Log.d(TAG, "heartbeat OK: fresh token, ttl=${resp.body()?.tokenTtl}s")
                } else {
                    Log.d(TAG, "heartbeat OK: no play_url in response")
                }
                fresh
            } else {
                Log.w(TAG, "heartbeat failed: HTTP ${resp.code()}")
                null
            }
        } catch (e: Exception) {
            Log.w(TAG, "heartbeat exception: ${e.localizedMessage}")
            null
        }
    }

    /**
     * Request a preview URL for a channel from Core. Null on any error.
     */
    suspend fun preview(
        channelId: String,
        userAgent: String? = null,
    ): String? = withContext(Dispatchers.IO) {
        try {
            val resp = apiFor(userAgent).playLivePreview(mapOf("channel_id" to channelId))
            if (resp.isSuccessful) {
                resp.body()?.previewUrl?.also {
                    // Only the first 60 characters of the URL are logged.
                    Log.d(TAG, "preview OK: ${it.take(60)}...")
                }
            } else {
                Log.w(TAG, "preview failed: HTTP ${resp.code()}")
                null
            }
        } catch (e: Exception) {
            Log.w(TAG, "preview exception: ${e.localizedMessage}")
            null
        }
    }

    /**
     * Start a live play session. Returns the start response (play URL and
     * session id). Null on any error — caller owns the failure UX.
     */
    suspend fun startLive(
        channelId: String,
        multiview: Boolean = false,
        userAgent: String? = null,
    ): CorePlayStartResponse? = withContext(Dispatchers.IO) {
        try {
            val body: Map<String, Any> = buildMap {
                put("channel_id", channelId)
                // The flag is sent only when true, so plain starts send only channel_id.
                if (multiview) put("multiview", true)
            }
            val resp = apiFor(userAgent).playLiveStart(body)
            if (resp.isSuccessful) {
                // A successful response with an empty body still returns null here.
                val result = resp.body()
                Log.d(TAG, "startLive OK: session=${result?.sessionId} url=${result?.playUrl?.take(60)}...")
                result
            } else {
                // Reading errorBody() consumes it, so it can be read only once per response.
                Log.e(TAG, "startLive failed: HTTP ${resp.code()} ${resp.errorBody()?.string()}")
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "startLive exception: ${e.localizedMessage}", e)
            null
        }
    }

    /**
     * Prefix of the default User-Agent.
     */
    private const val DEFAULT_USER_AGENT_PREFIX = "PRTV Neo"
}

/*
 * Keeps the Core session on the device: server URL, device id, subscription id, access and refresh
 * tokens with their timing, and the saved username and password, all in one
 * EncryptedSharedPreferences file. The class is a process-wide singleton. initialize must run once
 * before instance is read, and instance blocks until it has. saveLogin fans out to saveTokens and
 * saveLoginInfo. isAccessTokenValid then reads back the issue time and TTL that saveTokens
 * recorded. The three clear methods differ only in which keys they put back after wiping the file.
 */
package com.elnorel.prtvneo.models

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import java.util.UUID
import java.util.concurrent.CountDownLatch
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

/**
 * Persisted store for PRTV Core access/refresh tokens.
 *
 * Uses EncryptedSharedPreferences so tokens are encrypted at rest.
 */
class CoreTokenStore private constructor(context: Context) {

    /**
     * This is fetched or created during construction, so it is already set when the lazy prefs
     * block first reads it through createPrefs.
     */
    private val masterKeyAlias: String = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    /**
     * The file is opened on first property access rather than at construction. If opening fails,
     * createPrefs may delete the file, so any read can be the one that resets stored data.
     */
    private val prefs: SharedPreferences by lazy {
        createPrefs(this, context)
    }

    // ── Token accessors ───────────────────────────────────────────────────────

    var baseUrl: String?
        get()           = prefs.getString(KEY_BASE_URL, null)
        set(value)      = prefs.edit { putString(KEY_BASE_URL, value) }

    /**
     * Reads -1 when nothing was saved or after any clear.
     */
    var subscriptionId: Int
        get()           = prefs.getInt(KEY_SUB_ID, -1)
        private set(v)  = prefs.edit { putInt(KEY_SUB_ID, v) }

    var deviceId: String?
        get()           = prefs.getString(KEY_DEVICE_ID, null)
        private set(v)  = prefs.edit { putString(KEY_DEVICE_ID, v) }

    var accessToken: String?
        get()           = prefs.getString(KEY_ACCESS_TOKEN, null)
        private set(v)  = prefs.edit { putString(KEY_ACCESS_TOKEN, v) }

    var refreshToken: String?
        get()           = prefs.getString(KEY_REFRESH_TOKEN, null)
        private set(v)  = prefs.edit { putString(KEY_REFRESH_TOKEN, v) }

    var refreshExpiresAt: String?
        get()           = prefs.getString(KEY_REFRESH_EXPIRES, null)
        private set(v)  = prefs.edit { putString(KEY_REFRESH_EXPIRES, v) }

    // Timestamp (Unix ms) when we received the access token — used to compute expiry
    private var tokenIssuedAt: Long
        get()           = prefs.getLong(KEY_TOKEN_ISSUED_AT, 0L)
        set(v)          = prefs.edit { putLong(KEY_TOKEN_ISSUED_AT, v) }

    /**
     * Falls back to 1200 whenever the key is absent, for example after clearTokens.
     */
    private var tokenTtlSeconds: Int
        get()           = prefs.getInt(KEY_TOKEN_TTL, 1200)   // default 20 min
        set(v)          = prefs.edit { putInt(KEY_TOKEN_TTL, v) }

    // ── Saved credentials (preserved by clearTokens) ──────────────────────────
    var savedUsername: String?
        get()           = prefs.getString(KEY_SAVED_USERNAME, null)
        set(value)      = prefs.edit { putString(KEY_SAVED_USERNAME, value) }

    var savedPassword: String?
        get()           = prefs.getString(KEY_SAVED_PASSWORD, null)
        set(value)      = prefs.edit { putString(KEY_SAVED_PASSWORD, value) }

    // ── Lifecycle helpers ─────────────────────────────────────────────────────

    /** Persists the tokens and records the current time as their issue time. */
    fun saveTokens(
        accessToken:      String,
        refreshToken:     String,
        expiresIn:        Int,
        refreshExpiresAt: String,
    ) {
        // Each assignment runs its own apply-style edit, so the in-memory values update one by one
        // and are written to disk in the background.
        this.accessToken      = accessToken
        this.refreshToken     = refreshToken
        this.tokenTtlSeconds  = expiresIn
        // The issue time is taken here, when the tokens are stored, not when the server issued
        // them. Any delay before this call is counted as unused lifetime.
        this.tokenIssuedAt    = System.currentTimeMillis()
        this.refreshExpiresAt = refreshExpiresAt
        Log.d(TAG, "Tokens saved — access TTL=${expiresIn}s, refresh until=$refreshExpiresAt")
    }

    /** Stores what a successful login returned, with the server and the credentials it used. */
    fun saveLogin(baseUrl: String, username: String, password: String, response: CoreLoginResponse) {
        this.baseUrl  = baseUrl
        savedUsername = username
        savedPassword = password
        saveTokens(response.accessToken, response.refreshToken, response.accessExpiresIn, response.refreshExpiresAt)
        saveLoginInfo(response.subscriptionId, response.deviceId)
    }

    /**
     * Called by saveLogin after the tokens. It can also be called alone to update the subscription
     * and device id.
     */
    fun saveLoginInfo(subscriptionId: Int, deviceId: String) {
        this.subscriptionId = subscriptionId
        this.deviceId       = deviceId
    }

    /**
     * The preserved values must be read before clear(), because clear() removes them. Everything
     * else, including subscriptionId and the token timing, returns to its getter default.
     */
    fun clearTokens() {
        // Preserve device_id, base_url, and saved credentials (username/password)
        val savedDeviceId   = deviceId
        val savedBaseUrl    = baseUrl
        val savedUser       = savedUsername
        val savedPass       = savedPassword
        // apply() clears the in-memory map at once, so the puts below land in the already-emptied
        // store.
        prefs.edit { clear() }
        if (savedDeviceId != null) deviceId   = savedDeviceId
        if (savedBaseUrl  != null) baseUrl    = savedBaseUrl
        if (savedUser     != null) savedUsername = savedUser
        if (savedPass     != null) savedPassword = savedPass
        Log.d(TAG, "Tokens cleared (device_id + base_url + saved credentials preserved)")
    }

    // ── Full Logout (does NOT preserve saved credentials) ─────────────────────
    /**
     * Full Logout: wipes ALL stored data including saved credentials.
     * Only device_id and base_url are kept.
     */
    fun clearForLogout() {
        val savedDeviceId = deviceId
        val savedBaseUrl  = baseUrl
        // commit = true writes the clear to disk before returning. Unlike clearTokens, the saved
        // username and password are not restored.
        prefs.edit(commit = true) { clear() }   // FULL wipe — credentials gone
        if (savedDeviceId != null) deviceId   = savedDeviceId
        if (savedBaseUrl  != null) baseUrl    = savedBaseUrl
        Log.d(TAG, "Full logout complete (device_id + base_url preserved, saved credentials removed)")
    }

    /**
     * Nothing is kept, so the next getOrCreateDeviceId call generates a fresh UUID and baseUrl
     * reads null.
     */
    fun clearAll() {
        prefs.edit { clear() }
        Log.d(TAG, "Full wipe complete")
    }

    /** Returns true if a non-blank refresh token is stored. */
    fun hasRefreshToken(): Boolean = !refreshToken.isNullOrBlank()

    /** Returns true if a full session was previously saved (tokens + core url). */
    fun hasValidSession(): Boolean =
        !accessToken.isNullOrBlank() &&
        !refreshToken.isNullOrBlank() &&
        !baseUrl.isNullOrBlank()

    /**
     * Returns true if a non-blank access token is stored and more than
     * 60 seconds remain before it expires.
     */
    fun isAccessTokenValid(): Boolean {
        // A missing or blank token is invalid no matter what the timing says.
        val token = accessToken ?: return false
        if (token.isBlank()) return false
        // If no issue time was stored, tokenIssuedAt is 0. Elapsed then equals the whole epoch
        // time and the check fails.
        val elapsed = System.currentTimeMillis() - tokenIssuedAt
        // The 1000L operand makes the product a Long, so large TTLs do not overflow Int.
        val ttlMs   = tokenTtlSeconds * 1000L
        // Requires more than 60 s of margin. With a TTL of 1200 s, elapsed 1,130,000 ms leaves
        // 70,000 ms and returns true. Elapsed 1,140,000 ms leaves exactly 60,000 ms and returns
        // false.
        return (ttlMs - elapsed) > 60_000L
    }

    /** Returns or creates a stable persisted Core device_id. */
    fun getOrCreateDeviceId(): String {
        val existing = deviceId
        // A blank stored id counts as missing and is replaced.
        if (!existing.isNullOrBlank()) return existing
        val generated = UUID.randomUUID().toString()
        deviceId = generated
        Log.d(TAG, "New device ID generated: $generated")
        return generated
    }

    // ── Singleton ─────────────────────────────────────────────────────────────
    companion object {
        private const val TAG        = "CoreTokenStore"
        private const val PREFS_NAME = "PRTVCoreTokens"

        // Keys
        private const val KEY_BASE_URL             = "core_base_url"
        private const val KEY_SUB_ID               = "subscription_id"
        private const val KEY_DEVICE_ID            = "core_device_id"
        private const val KEY_ACCESS_TOKEN         = "access_token"
        private const val KEY_REFRESH_TOKEN        = "refresh_token"
        private const val KEY_REFRESH_EXPIRES      = "refresh_expires_at"
        private const val KEY_TOKEN_ISSUED_AT      = "token_issued_at"
        private const val KEY_TOKEN_TTL            = "token_ttl_seconds"
        private const val KEY_SAVED_USERNAME       = "saved_username"
        private const val KEY_SAVED_PASSWORD       = "saved_password"

        @Volatile private var storedInstance: CoreTokenStore? = null
        /**
         * This is a one-shot gate: it is opened once by initialize and never closed again.
         */
        private val initLatch = CountDownLatch(1)

        /**
         * This check does not block, unlike instance, so callers can test for initialization
         * without waiting.
         */
        val isInitialized: Boolean get() = storedInstance != null

        /** Creates the singleton once; later calls do nothing. */
        fun initialize(context: Context) {
            // The unsynchronized check skips locking once the instance exists. The second check
            // inside the lock stops two racing callers from both constructing a store.
            if (storedInstance == null) {
                synchronized(this) {
                    if (storedInstance == null) {
                        // The application context is held so the store does not keep a
                        // shorter-lived context such as an Activity.
                        val store = CoreTokenStore(context.applicationContext)
                        storedInstance = store
                        initLatch.countDown()
                    }
                }
            }
        }

        val instance: CoreTokenStore
            get() {
                // This waits with no timeout. If initialize is never called, any thread reading
                // instance blocks forever, including the thread that would have called initialize.
                initLatch.await()
                return storedInstance
                    ?: throw IllegalStateException("CoreTokenStore not initialized")
            }

        /**
         * If the first create throws, the whole prefs file is deleted and creation is retried with
         * the same key alias. All stored values, including device id and credentials, are lost. If
         * the retry also throws, the exception propagates to whichever property access triggered
         * the lazy prefs.
         */
        fun createPrefs(store: CoreTokenStore, context: Context): SharedPreferences {
            return try {
                EncryptedSharedPreferences.create(
                    PREFS_NAME, store.masterKeyAlias, context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            } catch (e: Exception) {
                Log.e(TAG, "EncryptedSharedPreferences failed, recreating: ${e.message}")
                context.deleteSharedPreferences(PREFS_NAME)
                EncryptedSharedPreferences.create(
                    PREFS_NAME, store.masterKeyAlias, context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
        }
    }
}

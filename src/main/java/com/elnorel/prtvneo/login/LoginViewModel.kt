/*
 * Holds the login screen's logic for signing in against a core login service, then copying the
 * resulting token, base URL and credentials into a SessionManager. A successful login also sets up
 * a default profile for the account, starts a background lookup of the device's public IP, and
 * refreshes VOD content at most once per day. All three dependencies are lateinit properties. They
 * are set only by the secondary constructor, which the nested Factory uses, so a view model built
 * with the no-arg constructor fails on first use of them.
 */
package com.elnorel.prtvneo.login

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.network.IpRetrofitInstance
import com.elnorel.prtvneo.profiles.AccountIds
import com.elnorel.prtvneo.profiles.ProfilesBootstrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel() : ViewModel() {

    /**
     * These must be assigned before any method that touches them runs; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coreLoginRepository: CoreLoginRepository
    lateinit var tokenStore: CoreTokenStore
    lateinit var sessionManager: SessionManager

    /**
     * Stays null until a getPublicIp call gets a successful response, and keeps the last fetched
     * value after later failures.
     */
    var publicIp: String? = null
        private set

    constructor(
        coreLoginRepository: CoreLoginRepository,
        tokenStore: CoreTokenStore,
        sessionManager: SessionManager
    ) : this() {
        this.coreLoginRepository = coreLoginRepository
        this.tokenStore = tokenStore
        this.sessionManager = sessionManager
    }

    /**
     * Runs on the IO dispatcher and yields null on a non-success HTTP status or any thrown
     * exception. A successful response whose body or ip is null also yields null and clears the
     * cached value.
     */
    suspend fun getPublicIp(): String? = withContext(Dispatchers.IO) {
        try {
            val response = IpRetrofitInstance.api.getPublicIp()
            if (response.isSuccessful) {
                publicIp = response.body()?.ip
                publicIp
            } else null
        } catch (e: Exception) {
            Log.e("IP_API", "Eroare la obținerea IP: ${e.localizedMessage}")
            null
        }
    }

    /**
     * Session fields are copied from the token store only when the repository reports success, so
     * a failed auto-login leaves the SessionManager untouched.
     */
    suspend fun attemptAutoLogin(): Boolean = withContext(Dispatchers.IO) {
        val ok = coreLoginRepository.attemptAutoLogin()
        if (ok) {
            sessionManager.token = tokenStore.accessToken
            sessionManager.baseUrl = tokenStore.baseUrl
            sessionManager.username = tokenStore.savedUsername
            sessionManager.password = tokenStore.savedPassword
        }
        ok
    }

    fun fetchPublicIp() {
        viewModelScope.launch {
            getPublicIp()
        }
    }

    /**
     * Only checks presence: " " and "" both fail, and no server call is made.
     */
    fun validateUser(username: String, password: String): Boolean {
        return username.isNotBlank() && password.isNotBlank()
    }

    /**
     * The token store takes priority; stored credentials in SessionManager count as valid only
     * when both username and password are non-empty.
     */
    fun isValidUser(): Boolean {
        // 1) Core tokenStore
        if (tokenStore.hasValidSession()) return true
        // 2) Shared prefs sessionManager
        if (!sessionManager.username.isNullOrEmpty() && !sessionManager.password.isNullOrEmpty()) return true
        return false
    }

    /**
     * Steps run in order on IO: authenticate, persist the session, bootstrap a profile, schedule
     * the IP fetch, then check the content cache. Only an authentication error returns false.
     */
    suspend fun login(username: String, password: String): Boolean = withContext(Dispatchers.IO) {
        val tStart = System.currentTimeMillis()
        Log.d("VM_TIMING", "login: start user=$username")

        // 1) Core authenticate
        val tPerform = System.currentTimeMillis()
        Log.d("VM_TIMING", "login: calling CoreLoginRepository.performLogin()")
        val result = coreLoginRepository.performLogin(username, password)
        val performElapsed = System.currentTimeMillis() - tPerform
        Log.d("VM_TIMING", "login: performLogin() returned in ${performElapsed}ms (${result::class.simpleName})")

        // Returning here skips every later step, so the session keeps whatever it held before.
        when (result) {
            is LoginResult.Success -> { /* ok */ }
            is LoginResult.Error -> {
                Log.e("LoginViewModel", "Login failed: ${result.message}", result.throwable)
                Log.d("VM_TIMING", "login: ERROR total ${System.currentTimeMillis() - tStart}ms user=$username")
                return@withContext false
            }
        }

        // 2) Salvează credențialele & tokenii local (SessionManager)
        sessionManager.token = tokenStore.accessToken
        sessionManager.username = username
        sessionManager.password = password
        sessionManager.baseUrl = tokenStore.baseUrl
        // Runs after the individual fields are set, so credentials are written both as properties
        // and through the manager's own save routine.
        sessionManager.saveCredentials(username, password)
        Log.d("LoginViewModel", "Login SUCCESS: token=${tokenStore.accessToken?.take(12) ?: "null"}...")
        Log.d("VM_TIMING", "login: credentials saved (elapsed ${System.currentTimeMillis() - tStart}ms)")

        // 3) Ensure default profile for the account
        val tBootstrapStart = System.currentTimeMillis()
        Log.d("VM_TIMING", "login: ProfilesBootstrap start")
        // Any exception from Firebase auth or profile bootstrap is caught and logged; the method
        // still returns true, and accountId and activeProfileId keep their previous values.
        try {
            // Asigură autentificarea Firebase și obține UID-ul pentru Firestore
            val fbUid = sessionManager.ensureFirebaseAuth()
            Log.d("ProfilesBootstrap", "Firebase UID for Firestore: ${fbUid ?: "null"}")

            val accountId = AccountIds.fromUsername(username)
            val deviceId = tokenStore.getOrCreateDeviceId()

            // DEBUG LOG: e important să-l vezi înainte de bootstrap ca să știi ce IDs vor fi folosite
            Log.d("ProfilesBootstrap", "Running bootstrap: user=$username accountId=$accountId deviceId=$deviceId")

            val newProfileId = ProfilesBootstrapper.ensureAccountDefaultProfile(accountId, deviceId, 64)

            // Persistă accountId & profileId generat intern în Session
            sessionManager.accountId = accountId
            sessionManager.activeProfileId = newProfileId
        } catch (e: Exception) {
            Log.e("ProfilesBootstrap", "Firestore bootstrap FAILED: ${e.localizedMessage}", e)
            // IMPORTANT: profile bootstrapping is OPTIONAL for auth. Dacă pică, login-ul Core tot reușește.
        }
        val tBootstrapEnd = System.currentTimeMillis()
        Log.d("VM_TIMING", "login: ProfilesBootstrap done in ${tBootstrapEnd - tBootstrapStart}ms (total ${tBootstrapEnd - tStart}ms)")

        // 4) Fetch IP in background (non-blocking). Use viewModelScope to be tied to VM lifecycle.
        fetchPublicIp()
        // fetchPublicIp only launches a coroutine in viewModelScope, so publicIp may still be null
        // when login returns.
        Log.d("VM_TIMING", "login: fetchPublicIp() scheduled (total ${System.currentTimeMillis() - tStart}ms)")

        // 5) Verifică/actualizează conținutul VOD
        val tUpdateStart = System.currentTimeMillis()
        Log.d("VM_TIMING", "login: VOD cache check start")
        val prefs = sessionManager.context.getSharedPreferences("content_prefs", Context.MODE_PRIVATE)
        val lastUpdate = prefs.getLong("lastContentUpdate", 0L)
        val now = System.currentTimeMillis()
        // The threshold is 24 * 60 * 60 * 1000 = 86,400,000 ms. On first run lastUpdate defaults
        // to 0, so the difference is the current epoch time and an update always happens.
        if (now - lastUpdate > 24 * 60 * 60 * 1000L) {
            Log.d("CONTENT_UPDATE", "Se actualizează conținutul...")
            updateVodContent()
            // The timestamp is written only after updateVodContent returns, using the time taken
            // before the update, and apply() persists it asynchronously.
            prefs.edit().putLong("lastContentUpdate", now).apply()
        } else {
            Log.d("CONTENT_UPDATE", "Folosim conținutul cache.")
        }
        val tUpdateEnd = System.currentTimeMillis()
        Log.d("VM_TIMING", "login: VOD cache check done in ${tUpdateEnd - tUpdateStart}ms (total ${tUpdateEnd - tStart}ms)")

        val totalElapsed = System.currentTimeMillis() - tStart
        Log.d("VM_TIMING", "login: SUCCESS total ${totalElapsed}ms user=$username")
        return@withContext true
    }

    /**
     * The repository logout runs before the session is cleared; if it throws, clear() is skipped.
     */
    suspend fun logout() {
        withContext(Dispatchers.IO) {
            coreLoginRepository.performLogout()
            sessionManager.clear()
        }
    }

    fun updateVodContent() {
        Log.d("VOD", "updateVodContent() apelat — simulare încărcare filme și seriale.")
    }

    // ===== Factory =====
    class Factory(
        private val coreLoginRepository: CoreLoginRepository,
        private val tokenStore: CoreTokenStore,
        private val sessionManager: SessionManager
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The dependencies given to the factory are passed through the secondary constructor,
            // so instances made here have all lateinit fields set; the cast to T is unchecked.
            return LoginViewModel(coreLoginRepository, tokenStore, sessionManager) as T
        }
    }

    private companion object {
        const val TAG_VM_TIMING = "VM_TIMING"
    }
}

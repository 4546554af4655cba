/*
 * Keeps the app's persisted session state in one encrypted SharedPreferences store: login
 * credentials and token, account and profile fields, parental PIN state, VPN settings, favorite
 * channels, external-source settings and JSON-serialized category and channel lists. The companion
 * holds a single instance that initialize() creates, and getInstance() blocks its callers until
 * that has happened. Nearly every property reads its key on each get and writes it with apply() on
 * each set, so apart from the VOD movie map there is no in-memory copy to keep in sync. Firebase
 * anonymous sign-in supplies a UID, stored under firebase_uid, which serves as the user key when
 * no username is saved.
 */
package com.elnorel.prtvneo.models

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.tasks.await
import java.util.UUID
import java.util.concurrent.CountDownLatch

class SessionManager(val context: Context) {

    /**
     * MasterKeys.getOrCreate creates the AES-256-GCM master key in the Android Keystore on first
     * use and afterwards returns the alias of the existing key. It runs when the instance is
     * constructed.
     */
    private val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
    /**
     * Opened lazily, so the preferences file is first touched by the first property access rather
     * than by the constructor.
     */
    private val prefs: SharedPreferences by lazy { createEncryptedPrefs(context) }
    /**
     * Maps asset key to movie and is filled only by saveVodCache. It is never written to prefs, so
     * a new process starts with it empty.
     */
    private val vodCache = mutableMapOf<String, CoreVodMovie>()


    /**
     * If the first create throws, the file is deleted and creation is tried once more with the
     * same arguments. That deletion discards every stored value, and an exception from the second
     * attempt propagates out of the lazy prefs initializer.
     */
    private fun createEncryptedPrefs(context: Context): SharedPreferences {
        return try {
            EncryptedSharedPreferences.create(
                "PRTVNeoSecurePrefs",
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            Log.e("SESSION_MANAGER", "EncryptedSharedPreferences failed: ${e.message}", e)
            // Fallback sigur (în caz de eroare la generare chei)
            context.deleteSharedPreferences("PRTVNeoSecurePrefs")
            EncryptedSharedPreferences.create(
                "PRTVNeoSecurePrefs",
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }

    companion object {

        private var instance: SessionManager? = null
        /**
         * Its count of 1 is released by the first initialize(); every getInstance() call waits on
         * it.
         */
        private val initLatch = CountDownLatch(1)

        /**
         * Blocks the calling thread, with no timeout, until initialize() has counted the latch
         * down. The latch opens only after instance is assigned.
         */
        fun getInstance(): SessionManager {
            initLatch.await()
            return instance ?: throw IllegalStateException("SessionManager must be initialized with initialize(context) before usage.")
        }

        // Numele utilizatorului dacă există, altfel UID-ul Firebase
        fun getUserKey(): String {
            val manager = getInstance()
            // A blank username counts as absent. firebaseUid is "" when no sign-in has stored a
            // UID, so the returned key can be empty.
            return manager.username?.takeIf { it.isNotBlank() } ?: manager.firebaseUid
        }

        /**
         * Only the first call creates the instance, and later calls are ignored even with a
         * different context. The application context is kept so no activity is held.
         */
        fun initialize(context: Context) {
            if (instance == null) {
                instance = SessionManager(context.applicationContext)
                initLatch.countDown() // Deblochează thread-urile așteptate
            }
        }
        /**
         * Unlike getInstance(), this returns at once instead of waiting on the latch.
         */
        fun isInitialized(): Boolean {
            return instance != null
        }
        /**
         * Does nothing before initialize(). A null ip is stored as "", whereas assigning null to
         * the ipAddress property removes the key.
         */
        fun setIpAddress(ip: String?) {
            instance?.prefs?.edit()?.putString("ip_address", ip ?: "")?.apply()
        }

    }


    /**
     * Each fetch method turns a missing value into "".
     */
    fun fetchToken(): String = token.orEmpty()
    fun fetchUsername(): String = username.orEmpty()
    fun fetchPassword(): String = password.orEmpty()

    fun hasValidToken(): Boolean {
        val t = token
        return !t.isNullOrBlank()
    }

    /**
     * All four values must be non-blank. saveLoginData stores an empty baseUrl when server is
     * null, which makes this false.
     */
    fun hasValidSession(): Boolean {
        return !username.isNullOrBlank() &&
                !password.isNullOrBlank() &&
                !baseUrl.isNullOrBlank() &&
                !token.isNullOrBlank()
    }

    /**
     * Besides the credentials, writes status, exp_date, server_port and timezone in one batch. A
     * null token is stored as "", so hasValidToken() is then false.
     */
    fun saveLoginData(
        username: String,
        password: String,
        user: UserInfo?,
        server: ServerInfo?,
        token: String?
    ) {
        this.username = username
        this.password = password
        this.token = token.orEmpty()

        Log.d("SESSION_MANAGER", "Token salvat (prezent: ${!token.isNullOrEmpty()})")

        this.baseUrl = server?.url.orEmpty()
        this.isLoggedIn = true

        // A null user or server writes "" for each of its fields rather than leaving older values
        // in place.
        prefs.edit().apply {
            putString("status", user?.status.orEmpty())
            putString("exp_date", user?.expireAt.orEmpty())
            putString("server_port", server?.port.orEmpty())
            putString("timezone", server?.timezone.orEmpty())
            apply()
        }
    }

    /**
     * The stored id survives clear() but not clearAll(). After clearAll() the next call generates
     * and persists a new random UUID.
     */
    fun getOrCreateDeviceId(): String {
        val existing = deviceId
        if (!existing.isNullOrBlank()) return existing
        val newUuid = UUID.randomUUID().toString()
        deviceId = newUuid
        return newUuid
    }
    /**
     * Unlike saveLoginData, this leaves status, exp_date, server_port and timezone untouched.
     */
    fun saveLoginSession(username: String, password: String, baseUrl: String, token: String) {
        this.username = username
        this.password = password
        this.baseUrl = baseUrl
        this.token = token
        // Assigning null removes the ip_address key, because SharedPreferences treats putString
        // with a null value as remove.
        this.ipAddress = null // reset IP dacă login nou
        this.isLoggedIn = true
    }

    /**
     * These saved_* keys are separate from username and password, so the login methods never
     * overwrite them. clear() removes them.
     */
    fun saveCredentials(username: String, password: String) {
        prefs.edit()
            .putString("saved_username", username)
            .putString("saved_password", password)
            .apply()
    }

    val savedUsername: String? get() = prefs.getString("saved_username", null)
    val savedPassword: String? get() = prefs.getString("saved_password", null)

    /**
     * This and the similar properties below read the key on every get. Every set commits with
     * apply(), which updates memory at once and writes the file in the background, and assigning
     * null removes the key.
     */
    var ipAddress: String?
        get() = prefs.getString("ip_address", null)
        set(value) = prefs.edit().putString("ip_address", value).apply()

    var token: String?
        get() = prefs.getString("token", null)
        set(value) = prefs.edit().putString("token", value).apply()

    var rawToken: String?
        get() = prefs.getString("raw_token", null)
        set(value) = prefs.edit().putString("raw_token", value).apply()

    var baseUrl: String?
        get() = prefs.getString("base_url", null)
        set(value) = prefs.edit().putString("base_url", value).apply()


    var username: String?
        get() = prefs.getString("username", null)
        set(value) = prefs.edit().putString("username", value).apply()

    var password: String?
        get() = prefs.getString("password", null)
        set(value) = prefs.edit().putString("password", value).apply()

    // 🔹 Firebase UID-ul unic
    val firebaseUid: String
        get() {
            // Yields "" when no UID has been stored.
            val uid = prefs.getString("firebase_uid", "") ?: ""
            Log.d("SessionManager", "getFirebaseUid() returnează: '$uid'")
            return uid
        }

    /**
     * Starts anonymous sign-in without waiting for it. The UID is stored only when the listener
     * runs, so firebaseUid can still read "" right after this returns. ensureFirebaseAuth() is the
     * suspending form that returns the UID.
     */
    fun initFirebaseAuth() {
        val auth = FirebaseAuth.getInstance()

        if (auth.currentUser == null) {
            auth.signInAnonymously()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val uid = auth.currentUser?.uid
                        Log.i("SessionManager", "Autentificat anonim cu UID: $uid")
                        // If uid is null here, the put removes any earlier firebase_uid.
                        prefs.edit().putString("firebase_uid", uid).apply()
                    } else {
                        Log.e("SessionManager", "Eroare la autentificare anonimă: ${task.exception}")
                    }
                }
        } else {
            val currentUid = auth.currentUser?.uid
            Log.i("SessionManager", "User deja autentificat: $currentUid")
            prefs.edit().putString("firebase_uid", currentUid).apply()
        }
    }


    var isLoggedIn: Boolean
        get() = prefs.getBoolean("is_logged_in", false)
        set(value) = prefs.edit().putBoolean("is_logged_in", value).apply()

    // Live Stream Categories
    fun saveLiveCategories(list: List<B2CCategoryItem>) {
        // Each save replaces the whole list under its key. The matching get returns null when
        // nothing was saved.
        val json = Gson().toJson(list)
        prefs.edit().putString("live_categories", json).apply()
    }

    // Live Streams
    fun saveLiveStreams(list: List<B2CChannelItem>) {
        val json = Gson().toJson(list)
        prefs.edit().putString("live_streams", json).apply()
    }

    //VOD categories
    fun saveVodCategories(list: List<B2CCategoryItem>) {
        val json = Gson().toJson(list)
        prefs.edit().putString("vod_categories", json).apply()
    }

    // Movie Categories
    fun saveMovieCategories(list: List<String>) {
        val json = Gson().toJson(list)
        prefs.edit().putString("movie_categories", json).apply()
    }

    fun getLiveCategories(): List<B2CCategoryItem>? {
        val json = prefs.getString("live_categories", null)
        // The anonymous TypeToken keeps the element type, so Gson builds B2CCategoryItem objects
        // instead of generic maps.
        return json?.let { Gson().fromJson(it, object : TypeToken<List<B2CCategoryItem>>() {}.type) }
    }

    fun getLiveStreams(): List<B2CChannelItem>? {
        val json = prefs.getString("live_streams", null)
        return json?.let { Gson().fromJson(it, object : TypeToken<List<B2CChannelItem>>() {}.type) }
    }


    fun getVodCategories(): List<B2CCategoryItem>? {
        val json = prefs.getString("vod_categories", null)
        return json?.let { Gson().fromJson(it, object : TypeToken<List<B2CCategoryItem>>() {}.type) }
    }
    fun getMovieCategories(): List<String>? {
        return prefs.getString("movie_categories", null)?.let {
            Gson().fromJson(it, object : TypeToken<List<String>>() {}.type)
        }
    }
    fun getMovieById(id: String): CoreVodMovie? {
        return vodCache[id]
    }

    /**
     * Replaces the whole cache. A null assetKey is stored under "", and a repeated key keeps the
     * last movie. For example, keys "a", null, null give a size of 2.
     */
    fun saveVodCache(movies: List<CoreVodMovie>) {
        vodCache.clear()
        for (movie in movies) {
            vodCache[movie.assetKey ?: ""] = movie
        }
        Log.d("SessionManager", "Vod cache size: ${vodCache.size}")
    }


    var deviceId: String?
        get() = prefs.getString("device_id", null)
        set(value) = prefs.edit().putString("device_id", value).apply()


    /**
     * Captures four values before clearing, because the clear removes them, then writes back each
     * one that was present. Everything else is removed, including credentials, favorites, parental
     * settings, VPN and extern settings.
     */
    fun clear() {
        val currentDeviceId = deviceId
        val currentBaseUrl = baseUrl
        val currentFirebaseUid = prefs.getString("firebase_uid", null)
        val currentFcmToken = fcmToken

        prefs.edit().clear().apply()

        if (currentDeviceId != null) deviceId = currentDeviceId
        if (currentBaseUrl != null) baseUrl = currentBaseUrl
        // A blank UID is not restored.
        if (!currentFirebaseUid.isNullOrBlank()) prefs.edit().putString("firebase_uid", currentFirebaseUid).apply()
        if (currentFcmToken != null) fcmToken = currentFcmToken
    }

    /**
     * Unlike clear(), removes the device id, Firebase UID and FCM token too.
     */
    fun clearAll() {
        prefs.edit().clear().apply()
    }



    fun addFavoriteChannel(streamId: String) {
        // The set returned by getStringSet must not be modified, so a copy is edited and written
        // back. Adding an id that is already present leaves the set unchanged.
        val currentSet = prefs.getStringSet("favorite_channels", emptySet()) ?: mutableSetOf()
        val newSet = currentSet.toMutableSet()
        newSet.add(streamId)
        prefs.edit().putStringSet("favorite_channels", newSet).apply()
    }

    fun removeFavoriteChannel(streamId: String) {
        val currentSet = prefs.getStringSet("favorite_channels", emptySet()) ?: mutableSetOf()
        val newSet = currentSet.toMutableSet()
        newSet.remove(streamId)
        prefs.edit().putStringSet("favorite_channels", newSet).apply()
    }

    fun isChannelFavorite(streamId: String): Boolean {
        val currentSet = prefs.getStringSet("favorite_channels", emptySet()) ?: emptySet()
        return currentSet.contains(streamId)
    }

    /**
     * The set comes straight from prefs and must not be modified by callers.
     */
    fun getFavoriteChannelIds(): Set<String> {
        return prefs.getStringSet("favorite_channels", emptySet()) ?: emptySet()
    }
    /**
     * A null url or server removes that key while vpn_enabled is still written.
     */
    fun saveVpnStatus(enabled: Boolean, url: String?, server: String?) {
        prefs.edit()
            .putBoolean("vpn_enabled", enabled)
            .putString("vpn_url", url)
            .putString("vpn_server", server)
            .apply()
    }
    val isVpnEnabled: Boolean
        get() = prefs.getBoolean("vpn_enabled", false)

    // Optional: funcții pentru url-ul și serverul VPN separat
    fun getVpnUrl(): String? = prefs.getString("vpn_url", null)
    fun getVpnServer(): String? = prefs.getString("vpn_server", null)

    /**
     * Epoch milliseconds of the last successful PIN check. A value of 0 means never verified or
     * reset.
     */
    private var lastPinVerificationTime: Long
        get() = prefs.getLong("pin_verified_time", 0)
        set(value) = prefs.edit().putLong("pin_verified_time", value).apply()

    var parentalControlEnabled: Boolean
        get() = prefs.getBoolean("parental_control_enabled", false)
        set(value) { prefs.edit().putBoolean("parental_control_enabled", value).apply() }

    var parentalPin: String?
        get() = prefs.getString("parental_pin", null)
        set(value) = prefs.edit().putString("parental_pin", value).apply()


    /**
     * Reads document supportCodes/{supportCode} once. It calls onResult(true) only when the
     * document exists, after saveVpnStatus has stored its fields, with a missing vpnEnabled
     * treated as false. It calls onResult(false) when the document is absent or the fetch fails.
     * Listeners added without an executor run on the main thread.
     */
    fun fetchVpnConfigFromFirestore(supportCode: String, onResult: (Any?) -> Unit){
        val db =FirebaseFirestore.getInstance()
        db.collection("supportCodes").document(supportCode).get().addOnSuccessListener { doc ->
            if (doc != null && doc.exists()){
                val enabled = doc.getBoolean("vpnEnabled") ?: false
                val server = doc.getString("vpnServer")
                val configUrl = doc.getString("vpnConfUrl")
                saveVpnStatus(enabled,configUrl,server)
                Log.d("SessionManager","VPN config fetched: enabled=$enabled, server=$server" )
                onResult(true)
            }
            else {
                Log.w("SessionManager","VPN config: Document supportCode inexistent")
                onResult(false)
            }
        }.addOnFailureListener { e ->
            Log.w("SessionManager","VPN config: Eroare Firestore: ${e.message}")
            onResult(false)
        }
    }

    /**
     * -1 is the absence marker, so a stored -1 also reads as null.
     */
    val auth: Int? get() = prefs.getInt("auth", -1).takeIf { it != -1 }
    val createdAt: String? get() = prefs.getString("created_at", null)
    /**
     * Written by saveLoginData from the user's expireAt.
     */
    val expirationDate: String? get() = prefs.getString("exp_date", null)
    val maxConnections: String? get() = prefs.getString("max_connections", null)
    val activeConnections: String? get() = prefs.getString("active_cons", null)
    fun getIsTrial(): String? = prefs.getString("is_trial", null)
    val supportCode: String? get() = prefs.getString("support_code", null)
    val status: String? get() = prefs.getString("status", null)

    fun saveSupportCode(code: String) {
        prefs.edit().putString("support_code", code).apply()
    }

    /**
     * Sets both the flag and the timestamp, which isPinStillValid() requires together.
     */
    fun markPinVerified() {
        isPinVerified = true
        lastPinVerificationTime = System.currentTimeMillis()
    }

    /** Plain match with the parental PIN; a match marks the session verified. */
    fun verifyPin(pin: String): Boolean = (pin == parentalPin).also { if (it) markPinVerified() }

    /**
     * The timeout is 600,000 ms. For example, a PIN verified at 1,000,000 ms stays valid while now
     * is below 1,600,000.
     */
    fun isPinStillValid(): Boolean {
        val timeout = 10 * 60 * 1000 // 10 min
        val now = System.currentTimeMillis()
        return isPinVerified && (now - lastPinVerificationTime < timeout)
    }

    var isPinVerified: Boolean
        get() = prefs.getBoolean("pin_verified", false)
        set(value) = prefs.edit().putBoolean("pin_verified", value).apply()

    fun resetPinVerification() {
        isPinVerified = false
        lastPinVerificationTime = 0L
    }

    var accountId: String?
        get() = prefs.getString("account_id", null)
        set(value) = prefs.edit().putString("account_id", value).apply()

    var activeProfileId: String?
        get() = prefs.getString("active_profile_id", null)
        set(value) = prefs.edit().putString("active_profile_id", value).apply()

    var activeProfileType: String?
        get() = prefs.getString("active_profile_type", null)
        set(value) = prefs.edit().putString("active_profile_type", value).apply()

    /**
     * Defaults to 10 seconds when never set.
     */
    var seekIntervalSeconds: Int
        get() = prefs.getInt("seek_interval_seconds", 10)
        set(value) { prefs.edit().putInt("seek_interval_seconds", value).apply() }

    /**
     * Stored as one comma-joined string. Reading splits on commas, trims each piece and drops
     * empty ones, so "News, Sports,," reads as [News, Sports], and a name containing a comma reads
     * back as two names.
     */
    var restrictedLiveCategoryNames: List<String>?
        get() = prefs.getString("restricted_live_category_names", null)?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        set(value) {
            val serialized = value?.joinToString(",")
            prefs.edit().putString("restricted_live_category_names", serialized).apply()
        }
    /**
     * Pieces that are not integers are dropped, so "3,x,7" reads as [3, 7]. An empty list is
     * stored as "" and reads back as an empty list.
     */
    var restrictedVodCategoryIds: List<Int>?
        get() = prefs.getString("restricted_vod_category_ids", null)
            ?.split(",")
            ?.mapNotNull { it.toIntOrNull() }
        set(value) {
            val serialized = value?.joinToString(",")
            prefs.edit().putString("restricted_vod_category_ids", serialized).apply()
        }


    var matchFrameRate: Boolean
        get() = prefs.getBoolean("match_frame_rate", false)
        set(value) = prefs.edit().putBoolean("match_frame_rate", value).apply()

    /**
     * null is stored as -1 and -1 reads back as null, so -1 itself cannot be kept as a category.
     */
    var parentalCategory: Int?
        get() = prefs.getInt("parental_category", -1).takeIf { it != -1 }
        set(value) = prefs.edit().putInt("parental_category", value ?: -1).apply()

    /**
     * Defaults to true when never set.
     */
    var isAutoplayEnabled: Boolean
        get() = prefs.getBoolean("autoplay_next_episode", true)
        set(value) = prefs.edit().putBoolean("autoplay_next_episode", value).apply()

    /**
     * clear() keeps this value across a reset.
     */
    var fcmToken: String?
        get() = prefs.getString("fcm_token", null)
        set(value) = prefs.edit().putString("fcm_token", value).apply()

    var externMode: Boolean
        get() = prefs.getBoolean("extern_mode", false)
        set(value) = prefs.edit().putBoolean("extern_mode", value).apply()

    var externSourceType: String?
        get() = prefs.getString("extern_source_type", null)
        set(value) = prefs.edit().putString("extern_source_type", value).apply()

    var externXtreamHost: String?
        get() = prefs.getString("extern_xtream_host", null)
        set(value) = prefs.edit().putString("extern_xtream_host", value).apply()

    var externXtreamUser: String?
        get() = prefs.getString("extern_xtream_user", null)
        set(value) = prefs.edit().putString("extern_xtream_user", value).apply()

    var externXtreamPass: String?
        get() = prefs.getString("extern_xtream_pass", null)
        set(value) = prefs.edit().putString("extern_xtream_pass", value).apply()

    var externM3uUrl: String?
        get() = prefs.getString("extern_m3u_url", null)
        set(value) = prefs.edit().putString("extern_m3u_url", value).apply()

    var externEpgUrl: String?
        get() = prefs.getString("extern_epg_url", null)
        set(value) = prefs.edit().putString("extern_epg_url", value).apply()

    var externExpiresAt: String?
        get() = prefs.getString("extern_expires_at", null)
        set(value) = prefs.edit().putString("extern_expires_at", value).apply()

    /**
     * If a user is already signed in, stores and returns that UID without a network call.
     * Otherwise it suspends until anonymous sign-in completes. A null user after sign-in stores ""
     * and returns null, and a failure is logged and returns null with the stored UID unchanged.
     */
    suspend fun ensureFirebaseAuth(): String? {
        val auth = FirebaseAuth.getInstance()
        val currentUid = auth.currentUser?.uid
        if (currentUid != null) {
            prefs.edit().putString("firebase_uid", currentUid).apply()
            return currentUid
        }
        return try {
            val result = auth.signInAnonymously().await()
            val newUid = result.user?.uid
            prefs.edit().putString("firebase_uid", newUid ?: "").apply()
            newUid
        } catch (e: Exception) {
            Log.e("SessionManager", "ensureFirebaseAuth() failed: ${e.localizedMessage}", e)
            null
        }
    }


}

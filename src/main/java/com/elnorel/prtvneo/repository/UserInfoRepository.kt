/*
 * Fetches the signed-in user's account details from the Core server's /auth/me endpoint and
 * reshapes them into the legacy UserInfoResponse used by the UI. It also downloads a VPN
 * configuration file whose location it finds in Firestore. fetchUserInfo takes a base URL from
 * CoreTokenStore or SessionManager and checks the store's session. It then builds a Retrofit
 * service on a shared, lazily built OkHttp client whose interceptor is given that same store, and
 * maps the response. fetchVpnConfig needs a Firebase-signed-in user: it finds a supportCodes
 * document by owner UID, then by username, and reads the bytes at its vpnConfUrl.
 */
package com.elnorel.prtvneo.repository

import android.util.Log

import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

import com.elnorel.prtvneo.models.CoreMeResponse
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.ServerInfo
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.models.UserInfo
import com.elnorel.prtvneo.models.UserInfoResponse
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

object UserInfoRepository {

    // === OkHttp care atașează Authorization din CoreTokenStore ===
    private val authedClient: OkHttpClient by lazy {
        // The client is built once, on first use, and reused by every service created below, so
        // its timeouts and interceptor apply to all Core calls. Its force-logout callback only
        // logs a warning.
        val store = CoreTokenStore.instance
        CoreHttp.newBuilder()
            .addInterceptor(
                CoreAuthInterceptor(
                    tokenStore = store,
                    onForceLogout = {
                        Log.w("USER_INFO", "Force logout triggered from UserInfoRepository")
                    }
                )
            )
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    // === Retrofit cu CoreApiService ===
    private fun createCoreApiWithAuth(baseUrl: String): CoreApiService {
        // Retrofit needs a base URL ending in a slash, so a base of host/api becomes host/api/
        // while host/api/ is kept as is.
        val fixedBase = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        val retrofit = Retrofit.Builder()
            .baseUrl(fixedBase)
            .client(authedClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // A new Retrofit instance and service are built on every fetchUserInfo call, but they all
        // share authedClient.
        return retrofit.create(CoreApiService::class.java)
    }

    // === Mapări CoreMe -> UserInfo ===
    private fun mapCoreMeToLegacyUserInfo(me: CoreMeResponse, baseUrl: String): UserInfoResponse {
        // Only ok == true counts as active; false or null gives auth 0.
        val isActive = (me.ok == true)
        // The username falls back to the user's name, then to "-" when both are null; numeric
        // counts become strings and stay null when absent.
        val userInfo = UserInfo(
            username = me.user?.username ?: me.user?.name ?: "-",
            auth = if (isActive) 1 else 0,
            status = me.subscription?.status,
            expireAt = me.subscription?.expiresAt,
            activeConnections = me.connections?.active?.toString(),
            maxConnections = me.subscription?.maxConnections?.toString(),
            createdAt = me.subscription?.startsAt,
            allowedOutputFormats = null
        )
        // Only url and time_now are populated; the other legacy fields stay null.
        val serverInfo = ServerInfo(
            url = baseUrl,
            port = null,
            rtmp_port = null,
            server_protocol = null,
            timezone = null,
            timestamp_now = null,
            time_now = me.serverTime?.now
        )
        return UserInfoResponse(userInfo, serverInfo)
    }

    /**
     * Caută userInfo în CoreTokenStore (token + baseUrl), apelează /auth/me cu auth,
     * mapează la UserInfoResponse și sincronizează și SessionManager.token (dacă ai nevoie în UI).
     */
    suspend fun fetchUserInfo(sessionManager: SessionManager): UserInfoResponse? = withContext(Dispatchers.IO) {
        val store = CoreTokenStore.instance

        // 1) Baza URL din CoreTokenStore (sau fallback din SessionManager)
        val baseUrl = store.baseUrl ?: sessionManager.baseUrl
        // The store's URL takes precedence over SessionManager's; with neither, null is returned
        // without a network call or log entry.
        if (baseUrl == null) return@withContext null

        if (!store.hasValidSession()) {
            Log.w("USER_INFO", "No valid session in CoreTokenStore")
            return@withContext null
        }

        // 2) Apel Core /auth/me (OkHttp atașează Authorization)
        val core = createCoreApiWithAuth(baseUrl)
        // Every failure (non-2xx status, null body or thrown exception) ends in null rather than
        // an error, so callers must handle null.
        try {
            val res = core.me()
            if (!res.isSuccessful) {
                Log.e("USER_INFO", "Core /auth/me error: ${res.code()} ${res.message()}")
                return@withContext null
            }
            // A successful status can still carry no body, which is treated as a failure.
            val body = res.body()
            if (body == null) {
                Log.e("USER_INFO", "Core /auth/me body is null")
                return@withContext null
            }

            // 3) Map -> formatul existent al UI
            val mapped: UserInfoResponse = mapCoreMeToLegacyUserInfo(body, baseUrl)

            // 4) (opțional) sincronizează și SessionManager.token pentru ecranele care îl folosesc
            store.accessToken?.let { sessionManager.token = it }

            // Logs only the mapped summary fields, not the token.
            Log.d("USER_INFO", "Mapped CoreMe: user=${mapped.userInfo.username}, status=${mapped.userInfo.status}, expireAt=${mapped.userInfo.expireAt}, active=${mapped.userInfo.activeConnections}, max=${mapped.userInfo.maxConnections}")
            return@withContext mapped

        } catch (e: Exception) {
            Log.e("USER_INFO", "Core /auth/me exception: ${e.message}", e)
            return@withContext null
        }
    }

    // ===================== VPN config =====================

    suspend fun fetchVpnConfig(username: String): ByteArray = withContext(Dispatchers.IO) {
        val db = Firebase.firestore
        // Without a Firebase-signed-in user this throws IllegalStateException instead of
        // returning.
        val uid = Firebase.auth.currentUser?.uid
            ?: throw IllegalStateException("Auth UID lipsă; nu putem citi configul VPN")

        // A UID match takes priority. With limit(1), if several enabled documents match, only the
        // first one Firestore returns is used.
        val byUid = db.collection("supportCodes")
            .whereEqualTo("ownerUid", uid)
            .whereEqualTo("vpnEnabled", true)
            .limit(1)
            .get().await()

        if (!byUid.isEmpty) {
            val url = byUid.documents[0].getString("vpnConfUrl")
                ?: throw IllegalStateException("vpnConfUrl lipsă pentru uid=$uid")
            // The file is read in a blocking call on the IO dispatcher, and network or I/O errors
            // propagate to the caller.
            return@withContext java.net.URL(url).readBytes()
        }

        // The username lookup runs only when no VPN-enabled document is owned by this UID.
        val byUsername = db.collection("supportCodes")
            .whereEqualTo("username", username)
            .whereEqualTo("vpnEnabled", true)
            .limit(1)
            .get().await()

        if (!byUsername.isEmpty) {
            val url = byUsername.documents[0].getString("vpnConfUrl")
                ?: throw IllegalStateException("vpnConfUrl lipsă pentru username=$username")
            return@withContext java.net.URL(url).readBytes()
        }

        // Reached when neither query matched; unlike fetchUserInfo, this function reports failure
        // by throwing.
        throw IllegalStateException(
            "Nu există VPN activ pentru acest dispozitiv (UID) sau pentru utilizator ($username)"
        )
    }
}

package com.elnorel.prtvneo.external

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

object LoaderPairing {

    private val BASE = System.getProperty("prtv.pairing.base", "https://service.example")
    private val JSON = "application/json".toMediaType()

    // ---------------------------
    // Shared Client
    // ---------------------------
    private val client by lazy {
        // Built on first use and shared by every call. Connect and read each time out after 15
        // seconds.
        OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .build()
    }

    // ---------------------------
    // Helpers for JsonElement -> Kotlin types
    // ---------------------------
    private fun JsonObject.stringOrNull(key: String): String? =
        this.get(key)?.takeIf { !it.isJsonNull }?.asString

    /**
     * Gson parses a string value with Boolean.parseBoolean, so "true" gives true and "yes" gives
     * false. A missing key or JSON null gives null.
     */
    private fun JsonObject.boolOrNull(key: String): Boolean? =
        this.get(key)?.takeIf { !it.isJsonNull }?.asBoolean

    /**
     * The nullable receiver lets a missing xtream object pass straight through as null.
     */
    private fun JsonObject?.optionalStringOrNull(key: String): String? {
        if (this == null) return null
        return this.get(key)?.takeIf { !it.isJsonNull }?.asString
    }

    // ---------------------------
    // Reset helpers
    // ---------------------------
    private fun postReset(path: String, body: Map<String, String>): Boolean {
        val json = JSONObject(body).toString()
        val req = Request.Builder()
            .url(BASE + path)
            .post(json.toRequestBody(JSON))
            .build()

        // Any thrown exception and any non-2xx status both become false, and use closes the
        // response either way.
        return try {
            client.newCall(req).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            false
        }
    }

    // ---------------------------
    // Models
    // ---------------------------
    data class CreateResponse(
        val code: String?,
        val expiresAt: String?,
        val trialExpiresAt: String?
    )

    data class StatusResponse(
        val status: String?
    )

    // ---------------------------
    // API
    // ---------------------------
    @Throws(IOException::class, JSONException::class)
    fun create(deviceId: String, model: String, locale: String, appVersion: String): CreateResponse {
        val body = JSONObject()
            .put("device_id", deviceId)
            .put("model", model)
            .put("locale", locale)
            .put("app_version", appVersion)
            .toString()

        val req = Request.Builder()
            .url("$BASE/api/loader/pairing/create")
            .post(body.toRequestBody(JSON))
            .build()

        client.newCall(req).execute().use { r ->
            if (!r.isSuccessful) throw IOException("pairing_create_failed: ${r.message}")
            val s = r.body?.string().orEmpty()
            // An empty body parses to JsonNull, and asJsonObject then throws IllegalStateException
            // rather than one of the declared exceptions.
            val o = JsonParser.parseString(s).asJsonObject
            return CreateResponse(
                code = o.stringOrNull("code"),
                expiresAt = o.stringOrNull("expires_at"),
                trialExpiresAt = o.stringOrNull("trial_expires_at")
            )
        }
    }

    @Throws(IOException::class)
    fun fetchConfig(deviceId: String): Config {
        // Form encoding keeps the id inside one path segment, so "a b/c" becomes "a+b%2Fc".
        val encoded = java.net.URLEncoder.encode(deviceId, "UTF-8")
        // no-cache asks for a fresh config rather than a cached copy.
        val req = Request.Builder()
            .url("$BASE/api/loader/config/device/$encoded")
            .header("Cache-Control", "no-cache")
            .get()
            .build()

        client.newCall(req).execute().use { r ->
            if (!r.isSuccessful) throw IOException("config_fetch_failed: ${r.message}")
            val s = r.body?.string().orEmpty()
            val o = JsonParser.parseString(s).asJsonObject

            // An absent, null or non-object "xtream" value leaves xObj null, so the three xtream
            // fields become null instead of throwing.
            val xObj: JsonObject? =
                o.get("xtream")?.takeIf { it.isJsonObject }?.asJsonObject

            return Config(
                ok = o.boolOrNull("ok"),
                sourceType = o.stringOrNull("source_type"),
                m3uUrl = o.stringOrNull("m3u_url"),
                epgUrl = o.stringOrNull("epg_url"),

                xtreamHost = xObj.optionalStringOrNull("host"),
                xtreamUser = xObj.optionalStringOrNull("username"),
                xtreamPass = xObj.optionalStringOrNull("password"),

                trialActive = o.boolOrNull("trial_active"),
                expiresAt = o.stringOrNull("expires_at")
            )
        }
    }

    /**
     * Returns true on every path. reset_all is tried first, and only if it fails are the m3u and
     * xtream resets sent, with their results ignored.
     */
    fun resetConfig(deviceId: String): Boolean {
        val ok1 = postReset("/api/loader/config/reset_all", mapOf("device_id" to deviceId))
        if (ok1) return true

        runCatching { postReset("/api/loader/config/reset", mapOf("device_id" to deviceId, "type" to "m3u")) }
        runCatching { postReset("/api/loader/config/reset", mapOf("device_id" to deviceId, "type" to "xtream")) }
        return true
    }

    @Throws(IOException::class)
    fun status(deviceId: String): StatusResponse {
        val encoded = java.net.URLEncoder.encode(deviceId, "UTF-8")
        val req = Request.Builder()
            .url("$BASE/api/loader/pairing/status?device_id=$encoded")
            .header("Cache-Control", "no-cache")
            .get()
            .build()

        client.newCall(req).execute().use { r ->
            if (!r.isSuccessful) throw IOException("pairing_status_failed: ${r.message}")
            val s = r.body?.string().orEmpty()
            val o = JsonParser.parseString(s).asJsonObject
            return StatusResponse(status = o.stringOrNull("status"))
        }
    }

    // ---------------------------
    // Config model
    // ---------------------------
    data class Config(
        val ok: Boolean?,
        val sourceType: String?,
        val m3uUrl: String?,
        val epgUrl: String?,

        val xtreamHost: String?,
        val xtreamUser: String?,
        val xtreamPass: String?,

        val trialActive: Boolean?,
        val expiresAt: String?
    )
}

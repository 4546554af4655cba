/*
 * Fetches the live channel list from player_api.php, using the username, password and base URL
 * held by SessionManager. Both functions encode the credentials into the query, make a blocking
 * OkHttp call and parse the "live" array with org.json. They return an empty list for a missing
 * credential, an empty body or any exception, so callers cannot tell a failure from having no
 * channels.
 */
package com.elnorel.prtvneo.network

import android.content.Context
import android.util.Log
import com.elnorel.prtvneo.models.B2CLiveChannel
import com.elnorel.prtvneo.models.SessionManager
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

object StreamDataLoader {
suspend fun fetchAllStreams(): List<B2CLiveChannel> {
    val sessionManager = SessionManager.getInstance()
    val username = sessionManager.username ?: return emptyList()
    val password = sessionManager.password ?: return emptyList()
    val baseUrl = sessionManager.baseUrl ?: return emptyList()

    // Encoding keeps characters such as '&' in credentials from splitting the query: "a&b" becomes
    // "a%26b".
    val encodedUser = URLEncoder.encode(username, "UTF-8")
    val encodedPass = URLEncoder.encode(password, "UTF-8")
    val url = "$baseUrl/player_api.php?username=$encodedUser&password=$encodedPass"

    // A new client is built on every call, with 10 s to connect and 15 s to read.
    val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    val request = Request.Builder()
        .url(url)
        .get()
        .build()

    return try {
        // execute() blocks the thread the coroutine runs on. The status code is not checked, so
        // any body is parsed. A non-JSON error body throws JSONException, which the catch turns
        // into an empty list.
        client.newCall(request).execute().use { response ->
            val json = response.body?.string() ?: return emptyList()
            val root = JSONObject(json)
            // A missing "live" key yields an empty list, not an error.
            val liveArray = root.optJSONArray("live") ?: JSONArray()

            val listOfChannels = mutableListOf<B2CLiveChannel>()

            for (i in 0 until liveArray.length()) {
                // getJSONObject throws on a non-object element, and that discards every channel
                // parsed so far.
                val obj = liveArray.getJSONObject(i)
                // Absent fields take the defaults shown. categories and links are always empty
                // here.
                listOfChannels.add(
                    B2CLiveChannel(
                        num = obj.optInt("num", 0),
                        name = obj.optString("name", "Fără nume"),
                        stream_type = obj.optString("stream_type", ""),
                        stream_id = obj.optString("stream_id", ""),
                        stream_icon = obj.optString("stream_icon", null),
                        epg_channel_id = obj.optString("epg_channel_id", null),
                        created_at = obj.optString("created_at", null),
                        is_adult = obj.optInt("is_adult", 0),
                        categories = emptyList(),
                        links = emptyMap(),
                        tv_archive = obj.optInt("tv_archive", 0),
                        tv_archive_id = obj.optString("tv_archive_id", null),
                        tv_archive_duration = obj.optInt("tv_archive_duration", 0)
                    )
                )
            }

            listOfChannels
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}

/**
 * Collects only the stream ids. Unlike fetchAllStreams, it uses a default OkHttpClient and returns
 * an empty list on a non-2xx status.
 */
suspend fun getAllLiveStreamIds(context: Context): List<String> {
    val sessionManager = SessionManager.getInstance()
    val username = sessionManager.username ?: return emptyList()
    val password = sessionManager.password ?: return emptyList()
    val baseUrl = sessionManager.baseUrl ?: return emptyList()

    val client = OkHttpClient()
    val url = "$baseUrl/player_api.php?username=${URLEncoder.encode(username, "UTF-8")}&password=${URLEncoder.encode(password, "UTF-8")}"

    val request = Request.Builder().url(url).build()

    return try {
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                Log.e("EPG_LOADER", "Request player_api a eșuat: ${response.code}")
                return emptyList()
            }

            val bodyString = response.body?.string() ?: return emptyList()
            val json = JSONObject(bodyString)
            val liveArray: JSONArray = json.optJSONArray("live") ?: return emptyList()

            val ids = mutableListOf<String>()
            for (i in 0 until liveArray.length()) {
                val obj = liveArray.optJSONObject(i)
                // opt().toString() accepts both numeric and string ids, so 1234 becomes "1234".
                // Non-object entries and blank ids are skipped, and duplicates are kept.
                val id = obj?.opt("stream_id")?.toString()
                if (!id.isNullOrBlank()) ids.add(id)
            }
            ids
        }
    } catch (e: Exception) {
        Log.e("EPG_LOADER", "Eroare în getAllLiveStreamIds: ${e.message}")
        emptyList()
    }
}
}

/*
 * Moves playback to the next episode. It first sends the grace heartbeat for the current episode,
 * then POSTs the next asset key to the core server's episode start endpoint. On an ok reply it
 * relaunches VodPlayerActivity with the returned play URL and session id, then finishes the
 * current instance. The request uses a blocking execute() on the calling thread, while every UI
 * step and every write to isAutoplayInProgress is switched onto Dispatchers.Main. The HTTP-error,
 * ok=false and exception paths each clear isAutoplayInProgress.
 */
package com.elnorel.prtvneo.activities

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.CoreTokenStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun VodPlayerActivity.startNextEpisode(
    nextAssetKey: String,
    nextEpisodeTitle: String
) {

    // Send Grace Heartbeat for the current episode before switching
    sendGrace()

    try {
        val baseUrl = CoreTokenStore.instance.baseUrl
        // With no base URL no request is sent and the function returns without showing a toast.
        if (baseUrl == null) return
        val jsonBody = JSONObject().apply {
            // The body is a one-field JSON object, for example {"asset_key": nextAssetKey}.
            put("asset_key", nextAssetKey)
        }.toString()
        val requestBody = jsonBody.toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url("$baseUrl/api/v1/play/vod/episode/start")
            .method("POST", requestBody)
            .build()

        val response = coreHttpClient.newCall(request).execute()
        val body = response.body?.string()
        if (response.isSuccessful && body != null) {
            val json = JSONObject(body)
            // optBoolean turns a missing or non-boolean "ok" into false, which leads to the error
            // branch. getString and getInt below throw if play_url or session_id is absent, and
            // that lands in the catch block.
            if (json.optBoolean("ok", false)) {
                val playUrl = json.getString("play_url")
                val sessionId = json.getInt("session_id")
                
                withContext(Dispatchers.Main) {
                    // Clear resume position so the next episode doesn't inherit the old one
                    getSharedPreferences("vod_prefs", Context.MODE_PRIVATE).edit().remove("last_playback_position").apply()

                    // Start the same activity again with the new URL and asset key
                    val intent = Intent(this@startNextEpisode, VodPlayerActivity::class.java)
                    intent.putExtra("play_url", playUrl)
                    intent.putExtra("session_id", sessionId)
                    intent.putExtra("asset_key", nextAssetKey)

                    // Transmitem titlul episodului următor și flag-ul de autoplay.
                    intent.putExtra("movie_title", nextEpisodeTitle)
                    intent.putExtra("videoTitle", nextEpisodeTitle)
                    // Both title keys carry the same value, and the relaunched activity also
                    // receives autoplay=true.
                    intent.putExtra("autoplay", true)

                    startActivity(intent)
                    // The flag is cleared before finish(), so the old instance no longer reports
                    // an autoplay in flight.
                    isAutoplayInProgress = false
                    finish()
                }
            } else {
                val errBody = body
                android.util.Log.e("VodAutoplay", "Core API error: $errBody")
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@startNextEpisode, getString(R.string.player_next_ep_error), Toast.LENGTH_SHORT).show()
                    isAutoplayInProgress = false
                }
            }
        } else {
            android.util.Log.e("VodAutoplay", "Core API error: HTTP ${response.code}")
            withContext(Dispatchers.Main) {
                Toast.makeText(this@startNextEpisode, getString(R.string.player_next_ep_error), Toast.LENGTH_SHORT).show()
                isAutoplayInProgress = false
            }
        }
    } catch (e: Exception) {
        // Exceptions are only logged here and show no toast, unlike the two HTTP-level error
        // paths.
        android.util.Log.e("VodAutoplay", "Error starting next episode: ${e.message}")
        withContext(Dispatchers.Main) {
            isAutoplayInProgress = false
        }
    }
}

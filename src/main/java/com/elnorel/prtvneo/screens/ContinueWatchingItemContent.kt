/*
 * Renders one continue-watching card whose click asks the core API to start a movie session. The
 * request runs on an IO coroutine, and the result is handled back on the main thread. The response
 * decides the next step: play with the returned URL and session id, open the movie details, or
 * show a play error.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.util.Log
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import com.elnorel.prtvneo.utils.PlayErrorMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.navigation.NavController
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@Composable
internal fun LazyItemScope.ContinueWatchingItemContent(
    items: List<ResumeItem>,
    index: Int,
    scope: CoroutineScope,
    playContext: Context,
    navController: NavController
) {
    val item = items[index]
    // Keyed on scope, item, context and controller, so the click lambda is rebuilt only when one
    // of these changes and otherwise survives recomposition.
    val onClick: () -> Unit = remember(scope, item, playContext, navController) {
        {
            // Asks the core API for a playback session for the movie, then continues on the main thread.
            scope.launch(Dispatchers.IO) {
                try {
                    val tokenStore = CoreTokenStore.instance
                    // Without a stored base URL, a click does nothing: no request, no log and no
                    // UI change.
                    val baseUrl = tokenStore.baseUrl ?: return@launch
                    val client = CoreHttp.newBuilder()
                        .addInterceptor(CoreAuthInterceptor(tokenStore) { })
                        .build()
                    val json = JSONObject().put("asset_key", item.assetKey).toString()
                    val requestBody = json.toRequestBody("application/json".toMediaType())
                    val request = Request.Builder()
                        .url(baseUrl + "/api/v1/play/vod/movie/start")
                        .post(requestBody)
                        .build()
                    // execute() blocks the calling thread, which is why the whole body is launched
                    // on Dispatchers.IO.
                    val response = client.newCall(request).execute()
                    val responseBody = response.body?.string()
                    // A non-2xx status falls through to the error branch below, and so does a 2xx
                    // status with a null body.
                    if (response.isSuccessful && responseBody != null) {
                        val result = JSONObject(responseBody)
                        // A missing or false "ok" counts as a refusal. If play_url or session_id
                        // is absent, getString or getInt throws and control lands in the catch
                        // block.
                        if (result.optBoolean("ok", false)) {
                            val playUrl = result.getString("play_url")
                            val sessionId = result.getInt("session_id")
                            withContext(Dispatchers.Main) {
                                startVodPlayback(playContext, playUrl, sessionId, item)
                            }
                            return@launch
                        }
                        // A refused request opens the details screen rather than showing an error.
                        Log.e("ContinueWatching", "Core API error: $responseBody")
                        withContext(Dispatchers.Main) {
                            openMovieDetails(navController, item)
                        }
                        return@launch
                    }
                    // The raw body, possibly null, is turned into an error code for the message.
                    val errorCode = PlayErrorMessages.errorCode(responseBody)
                    Log.e("ContinueWatching", "HTTP ${response.code} ($errorCode)")
                    withContext(Dispatchers.Main) {
                        showPlayError(playContext, errorCode)
                    }
                } catch (e: Exception) {
                    // Network failures and malformed JSON both end here and open the details
                    // screen.
                    Log.e("ContinueWatching", "Play error: ${e.message}")
                    withContext(Dispatchers.Main) {
                        openMovieDetailsAfterError(navController, item)
                    }
                }
            }
        }
    }
    ContinueWatchingCard(item, onClick)
}

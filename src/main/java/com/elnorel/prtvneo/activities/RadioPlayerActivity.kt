/*
 * Plays a radio station in a Compose screen. The activity reads the station name, stream URL,
 * channel id and resolution from whichever intent extra key is present and hands them to
 * RadioPlayerScreen. The screen first asks the Core API to start a live session for the channel
 * id. If that gives no usable URL, it falls back to the direct stream URL. A second effect loads
 * the resolved URL into an ExoPlayer and starts a tracking session. Leaving the screen releases
 * the player and, if Core returned a session id, sends a session stop on a background scope.
 */
package com.elnorel.prtvneo.activities

import android.app.PictureInPictureParams
import android.os.Bundle
import android.util.Rational
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import com.elnorel.prtvneo.utils.AnalyticsHelper
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import com.elnorel.prtvneo.utils.SupportTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Hosts the radio screen, keeps the display awake while it is shown, and switches to
 * picture-in-picture when the user leaves.
 */
class RadioPlayerActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.logScreenView(this, "Radio Player")
        // The flag is added here and never cleared in this class, so it lasts as long as this
        // activity's window.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Unificăm citirea parametrilor astfel încât să acopere orice variantă trimisă din diferite locații
        val stationName = intent.getStringExtra("station_name")
            ?: intent.getStringExtra("channel_name")
            ?: intent.getStringExtra("name")
            ?: intent.getStringExtra("stationName")
            ?: "Radio"

        // The fallback is an empty string, and RadioPlayerScreen treats a blank value as having no
        // direct source: it then either relies on Core or shows an error.
        val streamUrl = intent.getStringExtra("stream_url")
            ?: intent.getStringExtra("play_url")
            ?: intent.getStringExtra("streamUrl")
            ?: ""

        // A blank channel id skips the Core call entirely, so only streamUrl can be played.
        val channelId = intent.getStringExtra("channel_id")
            ?: intent.getStringExtra("channelId")
            ?: ""

        // This is passed only to SupportTracking as a label and defaults to "audio".
        val resolution = intent.getStringExtra("resolution") ?: "audio"

        setContent {
            MaterialTheme {
                RadioPlayerScreen(
                    this,
                    stationName,
                    streamUrl,
                    channelId,
                    resolution,
                )
            }
        }
    }

    /**
     * Enters picture-in-picture on every leave hint with a 16:9 ratio, the same parameters the PiP
     * button builds.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        val aspectRatio = Rational(16, 9)
        val params = PictureInPictureParams.Builder().setAspectRatio(aspectRatio).build()
        enterPictureInPictureMode(params)
    }

}


@Composable
fun RadioPlayerScreen(
    activity: ComponentActivity,
    stationName: String,
    streamUrl: String,
    channelId: String,
    resolution: String
) {
    val context = LocalContext.current
    // The API is built once per composition. It throws IllegalStateException during the first
    // composition if CoreTokenStore has no base URL.
    val coreApi = remember {
        val baseUrl = CoreTokenStore.instance.baseUrl
            ?: throw IllegalStateException("baseUrl not set")
        val client = CoreHttp.newBuilder()
            .addInterceptor(CoreAuthInterceptor(CoreTokenStore.instance) { })
            .build()
        // Retrofit needs a base URL that ends in a slash, so ".../api" becomes ".../api/" and
        // ".../api/" is kept as it is.
        Retrofit.Builder()
            .baseUrl(if (!baseUrl.endsWith("/")) baseUrl + "/" else baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CoreApiService::class.java)
    }
    // A single player instance is kept across recompositions and released only in the
    // DisposableEffect below.
    val player = remember { ExoPlayer.Builder(context).build() }

    // rememberSaveable keeps these values across configuration changes. A restored resolvedUrl
    // makes the player effect run again and prepare it once more.
    var resolvedUrl by rememberSaveable { mutableStateOf<String?>(null) }
    var sessionId by rememberSaveable { mutableStateOf<String?>(null) }
    var isLoading by rememberSaveable { mutableStateOf(false) }
    var errorMessage by rememberSaveable { mutableStateOf<String?>(null) }

    // Runs again whenever channelId or streamUrl changes, and decides resolvedUrl, sessionId and
    // errorMessage.
    LaunchedEffect(channelId, streamUrl) {
        errorMessage = null
        if (channelId.isBlank()) {
            // No Core channel: play the direct URL if there is one
            if (streamUrl.isNotBlank()) {
                resolvedUrl = streamUrl
                return@LaunchedEffect
            }
            errorMessage = context.getString(R.string.radio_no_audio_source)
            return@LaunchedEffect
        }
        // The loading flag covers only the Core call; the direct-URL branch above never sets it.
        isLoading = true
        try {
            val response = withContext(Dispatchers.IO) {
                coreApi.playLiveStart(mapOf("channel_id" to channelId))
            }
            if (response.isSuccessful) {
                val body = response.body()
                val playUrl = body?.playUrl
                // The Core result is used only when ok is true and playUrl is non-blank. Its
                // sessionId is kept so the session can be stopped later.
                if (body?.ok == true && !playUrl.isNullOrBlank()) {
                    resolvedUrl = playUrl
                    sessionId = body.sessionId
                } else if (streamUrl.isNotBlank()) {
                    Log.w("RadioPlayerActivity", "Core radio play failed, fallback pe streamUrl direct")
                    resolvedUrl = streamUrl
                    errorMessage = body?.cannotPlayReason ?: body?.error
                } else {
                    errorMessage = body?.cannotPlayReason ?: body?.error
                        ?: context.getString(R.string.radio_play_failed)
                }
            } else if (streamUrl.isNotBlank()) {
                Log.w(
                    "RadioPlayerActivity",
                    "HTTP error la play live Core, fallback pe streamUrl direct: " + response.code()
                )
                resolvedUrl = streamUrl
                // The UI compares against this exact text to hide the notice, so both strings must
                // stay identical.
                errorMessage = "Fallback pe sursa directă."
            } else {
                errorMessage = "Core play error: " + response.code()
            }
        } catch (e: Exception) {
            Log.e("RadioPlayerActivity", "Eroare la pornirea radio prin Core", e)
            // Any exception, including the IllegalStateException thrown by body parsing, goes
            // through the same fallback rule as an HTTP error.
            if (streamUrl.isNotBlank()) {
                resolvedUrl = streamUrl
                errorMessage = "Fallback pe sursa directă."
            } else {
                errorMessage = e.localizedMessage ?: context.getString(R.string.radio_unknown_error)
            }
        } finally {
            // The flag is cleared on every path, including after an exception.
            isLoading = false
        }
    }

    // Prepare player once URL is ready
    LaunchedEffect(resolvedUrl) {
        val finalUrl = resolvedUrl
        // A null or blank URL means nothing is ready yet, so the effect ends without touching the
        // player.
        if (finalUrl.isNullOrBlank()) return@LaunchedEffect
        // Stopping and clearing first makes a new URL replace the current item instead of adding
        // to it.
        player.stop()
        player.clearMediaItems()
        player.setMediaItem(MediaItem.fromUri(Uri.parse(finalUrl)))
        player.prepare()
        player.playWhenReady = true
        // A tracking session is started each time a URL is prepared, with fixed type, format and
        // decoder labels.
        SupportTracking.startPlaybackSession(
            context, channelId, stationName, "radio", "mp3", resolution, "hardware", "ExoPlayer"
        )
    }

    // Keyed on Unit, so the dispose block runs only when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            player.release()
            // sessionId is read at dispose time. The Stop button sets it to null after sending its
            // own stop, so that path does not also send "user_exit".
            val sid = sessionId
            if (!sid.isNullOrBlank()) {
                // A separate scope is used because the composition's own scope is being cancelled
                // at this point.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        coreApi.sessionStop(mapOf("session_id" to sid, "reason" to "user_exit"))
                    } catch (e: Exception) {
                        Log.e("RadioPlayerActivity", "Eroare la sessionStop pentru radio", e)
                    }
                }
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stationName,
            style = MaterialTheme.typography.headlineMedium
        )
        Spacer(modifier = Modifier.height(24.dp))
        // There are three states: loading shows a spinner, a resolved URL shows the playing label,
        // and anything else shows an error.
        if (isLoading) {
            CircularProgressIndicator()
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = stringResource(R.string.radio_starting))
        } else if (!resolvedUrl.isNullOrBlank()) {
            Text(
                text = stringResource(R.string.radio_playing),
                color = MaterialTheme.colorScheme.primary
            )
            // The fallback notice is not shown while the direct source plays
            if (!errorMessage.isNullOrBlank() && errorMessage != "Fallback pe sursa directă.") {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = errorMessage!!,
                    color = MaterialTheme.colorScheme.error
                )
            }
        } else {
            // Reached when loading is over and no URL was resolved. It shows errorMessage, or a
            // generic failure text if that is null.
            Text(
                text = errorMessage ?: stringResource(R.string.radio_station_failed),
                color = MaterialTheme.colorScheme.error
            )
        }
        Spacer(modifier = Modifier.height(32.dp))
        // Stops playback, sends "user_stop" if a session exists and clears sessionId so onDispose
        // skips "user_exit", then finishes the activity.
        Button(onClick = {
            player.stop()
            val sid = sessionId
            if (!sid.isNullOrBlank()) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        coreApi.sessionStop(mapOf("session_id" to sid, "reason" to "user_stop"))
                    } catch (e: Exception) {
                        Log.e("RadioPlayerActivity", "Eroare la stop radio", e)
                    }
                }
                sessionId = null
            }
            activity.finish()
        }) {
            Text(text = "Stop")
        }
        Spacer(modifier = Modifier.height(16.dp))
        Button(onClick = {
            val rational = Rational(16, 9)
            activity.enterPictureInPictureMode(
                PictureInPictureParams.Builder()
                    .setAspectRatio(rational)
                    .build()
            )
        }) {
            Text(text = "PiP")
        }
    }
}

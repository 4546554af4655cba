/*
 * Plays one VOD title with Media3 ExoPlayer in a full-screen, D-pad driven activity, while keeping
 * a server playback session alive and storing a per-user resume point in Firestore. onCreate reads
 * the stream URL, asset key and session id from the intent. It builds the player and wires the
 * custom controls, picks an HLS or progressive source from the URL, and starts a 30-second
 * heartbeat. Player errors go to vodReconnector, which calls back into reconnectVod or the error
 * dialog; reconnectVod may fetch a fresh URL and session id from the server. Lifecycle callbacks
 * save resume data, request a grace period on stop and close the session on back or destroy, and
 * STATE_ENDED can chain into a new instance for the next episode.
 */
package com.elnorel.prtvneo.activities

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.util.Rational
import android.view.Gravity
import android.view.KeyEvent
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import com.google.firebase.Timestamp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import com.elnorel.prtvneo.screens.ActorKnownFor
import com.elnorel.prtvneo.screens.ActorResultOverlay
import com.elnorel.prtvneo.screens.RecognizedActor
import com.elnorel.prtvneo.utils.AnalyticsHelper
import com.elnorel.prtvneo.utils.DisplayRateMatcher
import com.elnorel.prtvneo.utils.LiveReconnector
import com.elnorel.prtvneo.utils.PlaybackErrorDialog
import com.elnorel.prtvneo.utils.PlaybackQoe
import com.elnorel.prtvneo.utils.ResumeOwner
import com.elnorel.prtvneo.utils.SupportTracking
import java.io.ByteArrayOutputStream
import java.net.URI
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the player and session state for one asset_key. Moving to the next episode starts a new
 * instance and finishes this one, so every field here describes a single title.
 */
class VodPlayerActivity : ComponentActivity() {

    /** Numărul de reîncercări după o eroare Exo; resetat la reîncercarea din dialogul de eroare. */
    internal var exoRetryCount: Int = 0

    // ── Session ───────────────────────────────────────────────────────────────
    private var coreSessionId: Int = -1
    /**
     * The running heartbeat coroutine. startHeartbeatLoop cancels it before launching a new one,
     * so only one loop posts at a time.
     */
    private var heartbeatJob: Job? = null

    /** OkHttpClient cu tokenul Core injectat — folosit pentru apelurile către Core API. */
    internal val coreHttpClient: OkHttpClient by lazy {
        val tokenStore = CoreTokenStore.instance
        CoreHttp.newBuilder()
            .addInterceptor(CoreAuthInterceptor(tokenStore) {})
            .addInterceptor(Interceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("User-Agent", getVodUserAgent()).build())
            })
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Applies the language saved under appLanguage before any resources load, so strings, toasts
     * and dialogs follow the app setting instead of the system one. The tag is parsed with
     * Locale.forLanguageTag, e.g. "ro" or "en-US". It also becomes the JVM default locale, which
     * the track dialogs later use for getDisplayLanguage and the details dialog uses for number
     * formatting. With nothing saved, the context is passed on untouched.
     */
    override fun attachBaseContext(newBase: Context) {
        val appLang = newBase.getSharedPreferences("prtv_locale_prefs", Context.MODE_PRIVATE)
            .getString("appLanguage", null)
        if (appLang != null) {
            val locale = Locale.forLanguageTag(appLang)
            Locale.setDefault(locale)
            val config = android.content.res.Configuration(newBase.resources.configuration)
            config.setLocale(locale)
            super.attachBaseContext(newBase.createConfigurationContext(config))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Back key-down is consumed and routed to onBackPressed, so the resume save, player release
     * and session stop always run. Every other key, D-pad left and right included, takes the
     * default dispatch, so focused buttons and the time bar still receive it.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed()
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return super.dispatchKeyEvent(event)
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Created in onCreate with Romanian preferred for audio and text. The track dialogs later
     * change selection through exo.trackSelectionParameters, not through this field.
     */
    private var trackSelector: DefaultTrackSelector? = null
    private lateinit var playerView: PlayerView
    /**
     * Null before onCreate builds it and again after onBackPressed releases it. Nearly every use
     * goes through ?. so callbacks that arrive late simply do nothing.
     */
    var player: ExoPlayer? = null
    /**
     * URL currently being played. It starts as the intent URL and is replaced when reconnectVod
     * gets a fresh one; the media details dialog reads it to tell HLS from direct playback.
     */
    internal var videoUrl: String? = null

    // ── Reconect VOD ──────────────────────────────────────────────────────────

    internal fun getVodUserAgent(): String = "PRTV Neo 6.2.0 (VOD)"

    /**
     * Created on first access. LiveReconnector gets two callbacks: one that reconnects, told
     * whether to fetch a fresh URL, and one that shows the error dialog. Which one runs, and when,
     * is decided inside LiveReconnector.
     */
    internal val vodReconnector: LiveReconnector by lazy {
        LiveReconnector(
            this,
            { fresh -> reconnectVod(fresh) },
            { showPlaybackError() }
        )
    }

    /** Ultima poziție cunoscută — salvată ÎNAINTE ca reconnector-ul să reseteze player-ul */
    internal var vodReconnectPos: Long = 0L

    private val MAX_EXO_RETRIES = 2
    /**
     * Gates frame capture. It is set by onRenderedFirstFrame and cleared on IDLE or ENDED, on back
     * and on destroy, so capture is refused until a frame has actually been drawn.
     */
    private var isFirstFrameRendered = false

    /** Reconect pe același link sau cu play_url nou de la Core API */
    private fun reconnectVod(fetchFreshUrl: Boolean) {
        // Copied once, so both the same-link and the fresh-link paths seek to the value that held
        // when the reconnect began, even though the coroutine below resumes later.
        val savedPos = vodReconnectPos
        // Same-link path: prepare() runs again on the existing media source. A seek follows only
        // when a position above 0 was saved; a 0 means start from the beginning, so no seek is
        // issued.
        if (!fetchFreshUrl) {
            Log.w("VodPlayer", "Reconectare: acela\u0219i link, pozi\u021bia ${savedPos}ms")
            player?.prepare()
            if (savedPos > 0L) {
                player?.seekTo(savedPos)
            }
            player?.playWhenReady = true
            return
        }
        // The fresh-link path runs in lifecycleScope, so it is dropped if the activity is
        // destroyed while the request is out. refreshPlayUrl does its work on IO, and the player
        // calls below run back on the main thread.
        lifecycleScope.launch {
            val newUrl = refreshPlayUrl()
            if (newUrl == null) {
                Log.w("VodPlayer", "Reconectare: link nou indisponibil \u2014 re\u00eencerc acela\u0219i link")
                player?.prepare()
                if (savedPos > 0L) {
                    player?.seekTo(savedPos)
                }
                player?.playWhenReady = true
                return@launch
            }
            Log.w("VodPlayer", "Reconectare: link nou de la Core, pozi\u021bia ${savedPos}ms")
            videoUrl = newUrl
            val mediaItem = MediaItem.fromUri(newUrl)
            // The reconnect source uses a plain client that follows redirects, including between
            // http and https, and logs no response codes. The User-Agent is set on the data source
            // factory instead of through an interceptor.
            val httpClient = OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .build()
            val sourceFactory = OkHttpDataSource.Factory(httpClient).setUserAgent(getVodUserAgent())
            val mediaSource = if (newUrl.contains(".m3u8", ignoreCase = true)) {
                HlsMediaSource.Factory(sourceFactory).createMediaSource(mediaItem)
            } else {
                ProgressiveMediaSource.Factory(sourceFactory).createMediaSource(mediaItem)
            }
            player?.setMediaSource(mediaSource)
            player?.prepare()
            if (savedPos > 0L) {
                player?.seekTo(savedPos)
            }
            player?.playWhenReady = true
            // Restarting cancels the old loop and begins a new 30-second cycle. By now
            // coreSessionId may hold the id returned together with the new URL.
            startHeartbeatLoop()
        }
    }

    /** Cere un play_url nou de la Core (start film sau episod) și actualizează sesiunea. */
    private suspend fun refreshPlayUrl(): String? = withContext(Dispatchers.IO) {
        // The network call blocks, so it runs on the IO dispatcher. Without an asset key there is
        // nothing to start; null sends the caller back to the same link.
        if (assetKey.isEmpty()) return@withContext null
        try {
            val baseUrl = CoreTokenStore.instance.baseUrl ?: return@withContext null
            val body = JSONObject().put("asset_key", assetKey).toString()
            val reqBody = body.toRequestBody("application/json".toMediaType())
            // The episode endpoint is used when the intent names a next episode under either key.
            // A title with neither nextEpisodeAssetKey nor nextEpisodeId is started through the
            // movie endpoint.
            val path = if (intent.getStringExtra("nextEpisodeAssetKey") == null &&
                intent.getStringExtra("nextEpisodeId") == null
            ) "/api/v1/play/vod/movie/start" else "/api/v1/play/vod/episode/start"
            val request = Request.Builder()
                .url(baseUrl + path)
                .post(reqBody)
                .build()
            val response = coreHttpClient.newCall(request).execute()
            val responseBody = response.body?.string()
            // Success needs both an HTTP 2xx status and ok:true in the JSON. If ok is true but
            // play_url is missing, getString throws and the catch below returns null.
            if (response.isSuccessful && responseBody != null) {
                val json = JSONObject(responseBody)
                if (json.optBoolean("ok", false)) {
                    val playUrl = json.getString("play_url")
                    // session_id falls back to the current id, so a reply without one keeps the
                    // session the heartbeat already uses. Example:
                    // {"ok":true,"play_url":"…","session_id":812} sets coreSessionId to 812 and
                    // returns the new URL.
                    val newSessionId = json.optInt("session_id", coreSessionId)
                    coreSessionId = newSessionId
                    Log.d("VodSession", "refreshPlayUrl OK: newSessionId=$newSessionId")
                    return@withContext playUrl
                }
            }
            // Reached on a non-2xx status, a null body or ok false. The status code and raw body
            // are logged and null is returned.
            Log.e("VodSession", "refreshPlayUrl failed: ${response.code} $responseBody")
            null
        } catch (e: Exception) {
            Log.e("VodSession", "refreshPlayUrl error: ${e.message}")
            null
        }
    }

    /** Rescrie schema, hostul și portul unui URL absolut spre baza activă; căile relative primesc baza. */
    private fun normalizeToActiveBase(rawUrl: String, activeBaseUrl: String): String {
        val base = runCatching { URI(activeBaseUrl.trimEnd('/')) }.getOrNull() ?: return rawUrl
        val scheme = base.scheme ?: "https"
        val host = base.host ?: return rawUrl
        val port = base.port
        return try {
            var url = rawUrl.trim()
            if (url.isEmpty()) return url
            if (url.startsWith("http://") || url.startsWith("https://")) {
                val uri = URI(url)
                val urlHost = uri.host
                if (urlHost == null || urlHost.isBlank()) return url
                url = URI(scheme, uri.userInfo, host, port, uri.path, uri.query, uri.fragment).toString()
            } else if (url.startsWith("/")) {
                url = activeBaseUrl.trimEnd('/') + url
            }
            url
        } catch (e: Exception) {
            rawUrl
        }
    }

    private var movieTitle: String? = null
    private var posterUrl: String? = null
    private lateinit var assetKey: String

    private var shouldResumePlayback = false
    private var lastPlaybackPosition = 0L
    /**
     * Mirrors the latest PiP state. onStop reads it to keep the window's position tracking and to
     * skip the grace request while the video is still visible in PiP.
     */
    private var isInPipMode = false
    private var lastKnownPosition = 0L
    /**
     * Set when onStop asks the server for a grace period. onStart clears it and restarts the
     * heartbeat, so together they keep the session alive across a trip to the background and back.
     */
    private var graceRequestedForStop = false

    // ── Premium Player Controls ──────────────────────────────────────────────────────────────────
    private val overlayHandler = Handler()
    private var hideOverlayRunnable: Runnable? = null
    private val HIDE_OVERLAY_DELAY = 3500L
    /**
     * SharedPreferences file holding last_playback_position. onUserLeaveHint writes it, onStart
     * reads it, and onDestroy removes it when the activity is finishing.
     */
    private val prefsName = "vod_prefs"

    /**
     * Kept so the popup can be dismissed when the player controller hides.
     */
    private var moreOptionsPopup: PopupMenu? = null

    /**
     * Only created when DisplayRateMatcher.enabled passes; otherwise it stays null. It is reset in
     * onDestroy.
     */
    private var rateMatcher: DisplayRateMatcher? = null
    /**
     * Its snapshot is added to every heartbeat body, and ack() is called after each heartbeat that
     * gets a 2xx reply.
     */
    private var qoe: PlaybackQoe? = null

    // Job-ul de recunoaștere a actorilor
    private var scanJob: Job? = null

    // True from STATE_ENDED until next video loads — prevents double navigation to next episode
    internal var isAutoplayInProgress = false

    /**
     * Tears down in a fixed order. It detaches the view, saves the resume point while the player
     * still reports a position, stops the heartbeat and releases the player. It then tells the
     * server the session is over on a background thread and finishes. The stop request uses its
     * own client with 5-second timeouts and swallows every failure, so leaving never waits on the
     * network.
     */
    override fun onBackPressed() {
        Log.d("VodPlayer", "Ap\u0103sat \u00cenapoi \u2013 se opre\u0219te sesiunea \u0219i playerul.")
        try {
            playerView.player = null
            if (player != null) {
                // Must be read before release() below. A position of 0 means nothing was played
                // and is not saved.
                val exitPosition = player!!.currentPosition
                if (exitPosition > 0) saveVodResumeData(exitPosition, false)
            }
            heartbeatJob?.cancel()
            isFirstFrameRendered = false
            player?.release()
            player = null
        } catch (e: Exception) {
            Log.e("VodPlayer", "Eroare la ie\u0219ire: ${e.message}")
        }
        // The session id, token store and base URL are captured on the main thread, so the
        // background thread works on fixed values.
        if (coreSessionId >= 0) {
            val sessionId = coreSessionId
            val tokenStore = CoreTokenStore.instance
            val baseUrl = tokenStore.baseUrl
            // A plain Thread is used instead of lifecycleScope because the activity finishes right
            // after, and a lifecycle coroutine would be cancelled along with it.
            Thread {
                if (baseUrl != null) {
                    try {
                        val body = JSONObject().put("session_id", sessionId).toString()
                            .toRequestBody("application/json".toMediaType())
                        val client = CoreHttp.newBuilder()
                            .addInterceptor(CoreAuthInterceptor(tokenStore) {})
                            .addInterceptor(Interceptor { chain ->
                                chain.proceed(chain.request().newBuilder().header("User-Agent", getVodUserAgent()).build())
                            })
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .build()
                        val request = Request.Builder()
                            .url("$baseUrl/api/v1/play/session/stop")
                            .post(body)
                            .build()
                        client.newCall(request).execute().close()
                    } catch (_: Exception) {
                    }
                }
            }.start()
        }
        // finishAfterTransition ends the activity. onDestroy then runs and, since coreSessionId is
        // still set, also posts a stop request for the same session.
        finishAfterTransition()
    }

    /**
     * Looks for the session id under session_id, sessionId and core_session_id. The first pass
     * reads them as strings parsed to Int; the second reads the raw extras as Int, Long or String.
     * Example: an extra sessionId = 42L fails the string lookups because getStringExtra returns
     * null for a non-String value, then bundle.get yields a Long and 42 is returned. A session_id
     * of "abc" gives -1.
     */
    private fun resolveCoreSessionId(): Int {
        val bundle = intent.extras

        val fromString = intent.getStringExtra("session_id")?.toIntOrNull()
            ?: intent.getStringExtra("sessionId")?.toIntOrNull()
            ?: intent.getStringExtra("core_session_id")?.toIntOrNull()
        if (fromString != null) return fromString

        // The first key that exists wins, whatever its type. A null bundle, or a value that is not
        // Int, Long or String, ends in getIntExtra with the default -1, which turns off every
        // session call.
        val value = bundle?.get("session_id") ?: bundle?.get("sessionId") ?: bundle?.get("core_session_id")
        return when (value) {
            is Int -> value
            is Long -> value.toInt()
            is String -> value.toIntOrNull() ?: -1
            else -> intent.getIntExtra("session_id", -1)
        }
    }

    private var currentPosition = 0L

    /**
     * Order matters: the intent is read and the restricted-category check runs before
     * setContentView, so a missing URL or an unverified PIN leaves before any view or player
     * exists. Everything that needs the player, from controls and listeners to the media source,
     * is then set up inside the also block on the newly built ExoPlayer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AnalyticsHelper.logScreenView(this, "VodPlayerActivity")
        super.onCreate(savedInstanceState)

        // Sesiunea Core: asset_key, cu fallback pe movieId.
        assetKey = intent.getStringExtra("asset_key") ?: intent.getStringExtra("movieId") ?: ""
        // An empty assetKey from the line above turns off resume saving and URL refresh. The
        // session id is resolved separately and may still be valid.
        val resolvedCoreSessionId = resolveCoreSessionId()
        coreSessionId = resolvedCoreSessionId
        Log.d("FIREBASE_DEBUG", "assetKey=$assetKey, coreSessionId=$resolvedCoreSessionId")

        // Fullscreen
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Sticky immersive full screen: the status and navigation bars stay hidden and only
        // reappear briefly after a swipe. Together with setDecorFitsSystemWindows(false), the
        // video is laid out underneath them.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        // Keeps the display on for the whole life of the activity, whether playing or paused.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // URL — Core API salvează ca "play_url", fallback pe "videoUrl" / "video_url"
        val intentUrl = intent.getStringExtra("play_url")
            ?: intent.getStringExtra("videoUrl")
            ?: intent.getStringExtra("video_url")
            ?: run { return }
        videoUrl = intentUrl
        Log.d("PLAY_URL", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d("PLAY_URL", "intent play_url = ${intent.getStringExtra("play_url")}")
        Log.d("PLAY_URL", "intent videoUrl = ${intent.getStringExtra("videoUrl")}")
        Log.d("PLAY_URL", "intentUrl FINAL = $intentUrl")
        Log.d("PLAY_URL", "videoUrl SET    = $videoUrl")
        Log.d("PLAY_URL", "scheme = ${Uri.parse(intentUrl).scheme}")
        Log.d("PLAY_URL", "host   = ${Uri.parse(intentUrl).host}")
        Log.d("PLAY_URL", "port   = ${Uri.parse(intentUrl).port}")
        Log.d("PLAY_URL", "path   = ${Uri.parse(intentUrl).path}")
        Log.d("PLAY_URL", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        // Meta
        movieTitle = intent.getStringExtra("movie_title") ?: intent.getStringExtra("videoTitle") ?: ""
        posterUrl  = intent.getStringExtra("poster_url") ?: ""

        // Categoriile VOD restricționate cer PIN-ul verificat.
        val categoryId = intent.getStringExtra("category_id")
        // Access is blocked only when all four hold: a restricted list exists, category_id parses
        // as an Int, the list contains it, and the PIN is not verified. Example: category_id "17"
        // with restricted [17, 22] and isPinVerified false shows the toast and finishes. A
        // non-numeric id such as "kids" is let through.
        val restricted = SessionManager.getInstance().restrictedVodCategoryIds
        if (restricted != null && categoryId != null) {
            val categoryIntId = categoryId.toIntOrNull()
            if (categoryIntId != null && restricted.contains(categoryIntId) &&
                !SessionManager.getInstance().isPinVerified) {
                Toast.makeText(this, getString(R.string.player_access_restricted_pin), Toast.LENGTH_LONG).show()
                finish()
                return
            }
        }

        Log.d("VodPlayer", "URL primit: $intentUrl")

        // --- Firebase Crashlytics: breadcrumbs VOD ---
        val crashlytics = FirebaseCrashlytics.getInstance()
        // The custom keys are set before playback begins, so any later crash report carries the
        // asset key, URL, User-Agent and device model.
        crashlytics.setCustomKey("asset_key", assetKey)
        crashlytics.setCustomKey("video_url", intentUrl)
        crashlytics.setCustomKey("user_agent", getVodUserAgent())
        crashlytics.setCustomKey("device_model", "${Build.MANUFACTURER} ${Build.MODEL}")
        crashlytics.log("Redare VOD ini\u021biat\u0103 via Core API")
        // --- End Firebase Crashlytics ---

        setContentView(R.layout.activity_vod_player)

        // Assigned only here, after setContentView. The ::playerView.isInitialized checks
        // elsewhere cover calls that can come before this line or after an early return from
        // onCreate.
        playerView = findViewById(R.id.player_view)

        // ── Identify Actor ──────────────────────────────────────────────
        val btnIdentify = findViewById<ImageButton>(R.id.btnIdentifyActor)
        btnIdentify.isFocusable = true
        btnIdentify.isFocusableInTouchMode = true
        btnIdentify.visibility = View.VISIBLE
        btnIdentify.isEnabled = true
        btnIdentify.setOnClickListener { captureFrameAndIdentifyActor() }
        ViewCompat.setAccessibilityHeading(btnIdentify, true)

        findViewById<View>(R.id.btnForward)
        findViewById<View>(R.id.btnMoreOptions)
        findViewById<ImageButton>(R.id.btnPlayPause)
        findViewById<ImageButton>(R.id.btnRewind)

        // Extension decoders are preferred over the platform ones when they are present. Decoder
        // fallback lets the player try another decoder when the first one fails to initialise.
        val renderersFactory = DefaultRenderersFactory(this)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            .setEnableDecoderFallback(true)

        // Romanian audio and subtitles are preferred by default. Mixed MIME types and non-seamless
        // switches are allowed, so adaptive HLS can move between renditions that use different
        // codecs.
        trackSelector = DefaultTrackSelector(this).apply {
            setParameters(
                buildUponParameters()
                    .setPreferredAudioLanguages("ro")
                    .setPreferredTextLanguages("ro")
                    .setAllowVideoMixedMimeTypeAdaptiveness(true)
                    .setAllowVideoNonSeamlessAdaptiveness(true)
                    .build()
            )
        }

        // The also block runs before the assignment to player completes, so code inside it must
        // use exo directly. Only deferred callbacks, such as the timer loop and the error
        // listener, read the player field.
        player = ExoPlayer.Builder(this, renderersFactory)
            .setTrackSelector(trackSelector!!)
            .build()
            .also { exo ->
                playerView.player = exo

                // QoE + potrivirea ratei de refresh a display-ului
                val qoeObs = PlaybackQoe(applicationContext)
                // Both observers are attached as analytics listeners on this player. The QoE
                // observer's snapshot later goes out with each heartbeat.
                exo.addAnalyticsListener(qoeObs)
                qoe = qoeObs
                // The refresh-rate matcher is attached only when its enabled check passes, and
                // rateMatcher stays null otherwise.
                if (DisplayRateMatcher.enabled(this)) {
                    val matcher = DisplayRateMatcher(this, exo)
                    exo.addAnalyticsListener(matcher)
                    rateMatcher = matcher
                }

                // Primul cadru randat: permis pentru captură; invalidat la IDLE/ENDED
                exo.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        // Any state other than IDLE or ENDED leaves the flag untouched, so
                        // buffering after the first frame still allows capture.
                        if (state != Player.STATE_IDLE && state != Player.STATE_ENDED) return
                        isFirstFrameRendered = false
                    }

                    override fun onRenderedFirstFrame() {
                        isFirstFrameRendered = true
                        Log.d("VodPlayer", "onRenderedFirstFrame: isFirstFrameRendered = true")
                    }
                })

                // When isEac3Supported() returns false, the preferred audio MIME order puts AAC
                // ("audio/mp4a-latm") and MPEG audio ahead of AC-3 and E-AC-3. A title with both
                // kinds then starts on the first two.
                if (!isEac3Supported()) {
                    val params = exo.trackSelectionParameters.buildUpon()
                        .setPreferredAudioMimeTypes(
                            "audio/mp4a-latm",
                            "audio/mpeg",
                            "audio/ac3",
                            "audio/eac3"
                        )
                        .build()
                    exo.trackSelectionParameters = params
                }

                // Resume position in ms supplied by the caller. The one-shot listener below waits
                // for the first READY, seeks there and removes itself, so later rebuffering never
                // jumps back. Example: resumePosition 1260000 starts playback at 21:00.
                val resumePos =
                    intent.getLongExtra("resumePosition", 0L)
                Log.d("FIREBASE_DEBUG", "Pozitie resume Firebase (din intent): $resumePos")

                if (resumePos > 0L) {
                    exo.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(state: Int) {
                            if (state == Player.STATE_READY) {
                                exo.seekTo(resumePos)
                                exo.playWhenReady = true
                                exo.removeListener(this)
                            }
                        }
                    })
                }

                // Controller vizibil → focus pe Play/Pause; ascuns → închidem meniul de opțiuni
                playerView.setControllerVisibilityListener(
                    PlayerView.ControllerVisibilityListener { visibility ->
                        if (visibility == View.VISIBLE) {
                            findViewById<ImageButton?>(R.id.btnPlayPause)?.requestFocus()
                        }
                        if (visibility != View.VISIBLE) {
                            moreOptionsPopup?.dismiss()
                        }
                    }
                )

                // ── Titlu — "videoTitle" cu fallback pe "movie_title" ──
                val titleTv = findViewById<TextView?>(R.id.textVodTitle)
                // The on-screen title reads videoTitle first, the reverse of the movieTitle field
                // above. A blank result still shows "Video".
                val resolvedTitle = intent.getStringExtra("videoTitle")
                    ?: intent.getStringExtra("movie_title")
                    ?: "Video"
                titleTv?.text = resolvedTitle.trim().ifEmpty { "Video" }

                val btnPlayPause = findViewById<ImageButton?>(R.id.btnPlayPause)
                val btnRewind    = findViewById<ImageButton?>(R.id.btnRewind)
                val btnForward   = findViewById<ImageButton?>(R.id.btnForward)
                val btnMore      = findViewById<ImageButton?>(R.id.btnMoreOptions)

                // Typed as the exoplayer2 DefaultTimeBar, so the view in the layout must be that
                // class. It is driven by hand from the polling loop and scrub listener below, not
                // by the media3 player.
                val timeBar = findViewById<DefaultTimeBar>(R.id.timeBar)

                // ── Timebar: UP duce focusul pe Play/Pause ──
                timeBar.isFocusable = true
                timeBar.isFocusableInTouchMode = true
                // Only D-pad up is handled here, moving focus to Play/Pause. Every other key
                // returns false, so the bar's own left and right seeking still works.
                timeBar.setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        btnPlayPause?.requestFocus()
                        true
                    } else {
                        false
                    }
                }

                // Navigare D-pad între butoane, cu DOWN spre timebar
                btnRewind?.nextFocusLeftId      = R.id.btnMoreOptions
                btnRewind?.nextFocusRightId     = R.id.btnPlayPause
                btnRewind?.nextFocusDownId      = R.id.timeBar
                btnPlayPause?.nextFocusLeftId   = R.id.btnRewind
                btnPlayPause?.nextFocusRightId  = R.id.btnForward
                btnPlayPause?.nextFocusDownId   = R.id.timeBar
                btnForward?.nextFocusLeftId     = R.id.btnPlayPause
                btnForward?.nextFocusRightId    = R.id.btnIdentifyActor
                btnForward?.nextFocusDownId     = R.id.timeBar
                btnIdentify.nextFocusLeftId     = R.id.btnForward
                btnIdentify.nextFocusRightId    = R.id.btnMoreOptions
                btnIdentify.nextFocusDownId     = R.id.timeBar
                btnMore?.nextFocusLeftId        = R.id.btnIdentifyActor
                btnMore?.nextFocusRightId       = R.id.btnRewind
                btnMore?.nextFocusDownId        = R.id.timeBar

                initMoreOptionsButton()

                // The icon follows only these clicks. It is set from exo.isPlaying at the moment
                // of the click: pause shows the play icon, play shows the pause icon.
                btnPlayPause?.setOnClickListener {
                    if (exo.isPlaying) {
                        exo.pause()
                        btnPlayPause.setImageResource(R.drawable.ic_play)
                    } else {
                        exo.play()
                        btnPlayPause.setImageResource(R.drawable.ic_pause)
                    }
                }

                // Interval de seek configurabil din SessionManager
                val seekMs = SessionManager.getInstance().seekIntervalSeconds * 1000L
                btnRewind?.setOnClickListener {
                    // Rewind clamps at 0. From 4000 ms with a 10000 ms step, the player seeks to
                    // 0.
                    exo.seekTo((exo.currentPosition - seekMs).coerceAtLeast(0))
                }
                // Center and Enter are handled on key-down and consumed, so the seek happens as
                // soon as the key is pressed.
                btnRewind?.setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                        val newPos = (exo.currentPosition - seekMs).coerceAtLeast(0)
                        exo.seekTo(newPos)
                        true
                    } else false
                }
                btnForward?.setOnClickListener {
                    // Forward clamps at exo.duration. Five seconds before the end, a 10-second
                    // step lands exactly on the end.
                    exo.seekTo((exo.currentPosition + seekMs).coerceAtMost(exo.duration))
                }
                btnForward?.setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                        val newPos = (exo.currentPosition + seekMs).coerceAtMost(exo.duration)
                        exo.seekTo(newPos)
                        true
                    } else false
                }

                // ── Actualizarea timebar-ului la fiecare 500 ms ──
                val tvCurrent = findViewById<TextView?>(R.id.textCurrentTime)
                val tvDuration = findViewById<TextView?>(R.id.textTotalTime)

                // Polls every 500 ms for as long as the lifecycle scope lives. It reads the player
                // field each time, so it shows 0 once the player is released and set to null. The
                // time bar and both time labels are updated only from here.
                lifecycleScope.launch {
                    while (true) {
                        delay(500)
                        val position = player?.currentPosition ?: 0L
                        val duration = player?.duration ?: 0L
                        timeBar.setDuration(duration)
                        timeBar.setPosition(position)
                        tvCurrent?.text = formatTime(position)
                        tvDuration?.text = formatTime(duration)
                    }
                }

                // Only the end of a scrub seeks. A cancelled scrub leaves playback where it was,
                // and start and move do nothing.
                timeBar.addListener(object : TimeBar.OnScrubListener {
                    override fun onScrubStart(timeBar: TimeBar, position: Long) {}

                    override fun onScrubMove(timeBar: TimeBar, position: Long) {}

                    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                        if (!canceled) {
                            exo.seekTo(position)
                        }
                    }
                })

                // ── Sursa media: HLS (ABR) sau progresivă ──
                val vodUA = getVodUserAgent()
                // Media requests use a client separate from coreHttpClient. It has no auth
                // interceptor, follows redirects between http and https, and logs every response
                // code. The User-Agent is set on the data source factory.
                val dataSourceClient = OkHttpClient.Builder()
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .addInterceptor(Interceptor { chain ->
                        val response = chain.proceed(chain.request())
                        Log.d("VodPlayer", "HTTP ${response.code}")
                        response
                    })
                    .build()
                val sourceFactory = OkHttpDataSource.Factory(dataSourceClient).setUserAgent(vodUA)

                val effectiveUrl = videoUrl ?: intentUrl
                Log.d("PLAY_URL", "\u25b6\ufe0f ExoPlayer effectiveUrl = $effectiveUrl")
                val scheme = Uri.parse(effectiveUrl).scheme
                val host = Uri.parse(effectiveUrl).host
                val port = Uri.parse(effectiveUrl).port
                Log.d("PLAY_URL", "\u25b6\ufe0f scheme=$scheme host=$host port=$port")

                val mediaItem = MediaItem.fromUri(effectiveUrl)
                // Same .m3u8 substring rule as in reconnectVod, so a reconnect keeps the same
                // source type unless the URL changes shape.
                val mediaSource = if (
                    effectiveUrl.contains(".m3u8", ignoreCase = true)
                ) {
                    Log.d("VodPlayer", "\ud83c\udfac ABR HLS source: $effectiveUrl")
                    HlsMediaSource.Factory(sourceFactory).createMediaSource(mediaItem)
                } else {
                    Log.d("VodPlayer", "\ud83c\udfac Progressive source: $effectiveUrl")
                    ProgressiveMediaSource.Factory(sourceFactory).createMediaSource(mediaItem)
                }

                exo.setMediaSource(mediaSource)
                // prepare() starts loading at once. The playWhenReady and resume seek below act on
                // this prepared source.
                exo.prepare()
                // The first READY arms the 15 s check for playback with neither audio nor video.
                exo.addListener(VodPlaybackListener(kotlin.jvm.internal.Ref.BooleanRef(), this, exo))
                exo.addListener(object : Player.Listener {
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        Log.d("VodPlayer", "onIsPlayingChanged: isPlaying=$isPlaying")
                        // A successful start of playback clears the retry counter, so counting
                        // begins again after every recovery.
                        if (isPlaying) {
                            exoRetryCount = 0
                        }
                    }
                })

                // — Media Info Logging ─────────────────────────────────────────────────────────────────
                val videoCodec = exo.videoFormat?.sampleMimeType ?: "unknown"
                val videoRes = "${exo.videoFormat?.width ?: 0}x${exo.videoFormat?.height ?: 0}"
                SupportTracking.startPlaybackSession(this, "", "", "VOD", videoCodec, videoRes, "Hardware", "Media3")
                SupportTracking.trackPlaybackEvent(this, "VOD", videoCodec, videoRes, "Hardware", "Media3")
                // — Media Info Logging (END) ─────────────────────────────────────────────────────────────

                if (currentPosition > 0) {
                    exo.seekTo(currentPosition)
                    exo.playWhenReady = true
                } else if (lastPlaybackPosition > 0) {
                    exo.seekTo(lastPlaybackPosition)
                }
                // playWhenReady true starts playback as soon as buffering allows. The resume
                // listener above applies its seek on the first READY.
                exo.playWhenReady = true

                btnPlayPause?.setImageResource(R.drawable.ic_pause)
                // Focus is requested in a post so it runs after the layout pass, when the button
                // can actually take focus.
                btnPlayPause?.post { btnPlayPause.requestFocus() }

                // Start session heartbeat
                if (coreSessionId >= 0) {
                    // The heartbeat runs only when a session id was found. With -1, playback
                    // proceeds without any server session.
                    startHeartbeatLoop()
                }

                exo.addListener(
                    object : Player.Listener {
                        // Records codecs and resolution to Crashlytics, keeps the last position
                        // above 0 in vodReconnectPos, and hands the error to vodReconnector. That
                        // class may then call reconnectVod or showPlaybackError.
                        override fun onPlayerError(error: PlaybackException) {
                            Log.e("VodPlayer", "ExoPlayer error: ${error.message}", error)
                            val errorCrashlytics = FirebaseCrashlytics.getInstance()
                            // --- Firebase Crashlytics: context complet la eroare ---
                            errorCrashlytics.setCustomKey("asset_key", assetKey)
                            errorCrashlytics.setCustomKey("codec_video",
                                player?.videoFormat?.sampleMimeType ?: "necunoscut")
                            errorCrashlytics.setCustomKey("codec_audio",
                                player?.audioFormat?.sampleMimeType ?: "necunoscut")
                            errorCrashlytics.setCustomKey("resolutie",
                                "${player?.videoFormat?.width ?: 0}x${player?.videoFormat?.height ?: 0}")
                            errorCrashlytics.log("Eroare VodPlayerActivity (Core API)")
                            errorCrashlytics.recordException(error)
                            // --- End Firebase Crashlytics ---

                            // Salvăm poziția ÎNAINTE ca reconnector-ul să reseteze player-ul.
                            player?.currentPosition?.takeIf { it > 0L }?.let { vodReconnectPos = it }

                            vodReconnector.onError(error)
                        }
                    }
                )

                // La final de redare ștergem resume-ul o singură dată
                var endHandled = false
                // Saving at ENDED removes the document instead of writing it. The position then
                // lies within 60 s of the duration, which is the near-end branch of
                // saveVodResumeData.
                exo.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        if (state == Player.STATE_ENDED && !endHandled) {
                            endHandled = true
                            saveVodResumeData(exo.currentPosition, false)
                        }
                    }
                })

                // ── Autoplay next episode on STATE_ENDED ─────────────────────────────
                exo.addListener(
                    object : Player.Listener {
                        override fun onPlaybackStateChanged(state: Int) {
                            if (state != Player.STATE_ENDED) return

                            // The next key comes from nextEpisodeAssetKey, else nextEpisodeId. If
                            // autoplay is off in SessionManager or there is no key, the title
                            // simply stays ended.
                            val nextKey = intent.getStringExtra("nextEpisodeAssetKey")
                                ?: intent.getStringExtra("nextEpisodeId")
                            val sm = SessionManager.getInstance()
                            if (!sm.isAutoplayEnabled || nextKey.isNullOrEmpty()) return

                            isAutoplayInProgress = true
                            showNextEpisodeCountdown()
                        }
                    }
                )
            }
    }

    // ── Identify Actor ──────────────────────────────────────────────────────────

    private fun captureFrameAndIdentifyActor() {
        // Starts recognition only when the player is READY and a frame has been drawn; otherwise a
        // toast tells the user to start playback first. Only one scan runs at a time, and a second
        // press while scanJob is active only shows a toast. The scan runs on IO and makes up to 10
        // attempts. Each attempt captures a frame and sends it as base64 JPEG with the app
        // language. The first non-empty actor list is shown in the overlay on the main thread.
        val exo = player
        if (exo == null) {
            Toast.makeText(this, getString(R.string.player_video_unavailable), Toast.LENGTH_SHORT).show()
            return
        }
        if (exo.playbackState == Player.STATE_READY && isFirstFrameRendered) {
            if (exo.playbackState == Player.STATE_ENDED) {
                Toast.makeText(this, getString(R.string.player_playback_ended_retry), Toast.LENGTH_SHORT).show()
                return
            }
            if (scanJob?.isActive == true) {
                Toast.makeText(this, getString(R.string.player_analysis_in_progress), Toast.LENGTH_SHORT).show()
                return
            }
            scanJob?.cancel()
            scanJob = lifecycleScope.launch(Dispatchers.IO) {
                // With no base URL there is no server to ask. The user gets the unavailable toast
                // and no frame is captured.
                val baseUrl = CoreTokenStore.instance.baseUrl ?: run {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(this@VodPlayerActivity, getString(R.string.player_video_unavailable), Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }
                // These flags separate "never got a picture" from "got pictures but nobody was
                // recognised". Only the first case ends with a toast after the loop.
                var frameCaptured = false
                var actorFound = false
                try {
                    // Până la 10 încercări de captură + recunoaștere
                    repeat(10) {
                        // Both helpers treat JSON null, a blank string and the literal text "null"
                        // as absent, so the overlay shows nothing instead of the word null.
                        fun aStr(obj: JSONObject, key: String): String? {
                            if (obj.isNull(key)) return null
                            val value = obj.optString(key, "").trim()
                            return if (value.isNotEmpty() && value != "null") value else null
                        }

                        fun jsStr(obj: JSONObject, key: String): String? {
                            if (obj.isNull(key)) return null
                            val value = obj.optString(key, "").trim()
                            return if (value.isNotEmpty() && value != "null") value else null
                        }

                        // return@repeat skips to the next pass. A missing frame waits 200 ms; a
                        // failed request or empty result waits 250 ms. Ten empty replies therefore
                        // add about 2.5 s of waiting on top of the request times.
                        val bitmap = captureFrameFromPlayer()
                        if (bitmap == null) {
                            delay(200)
                            return@repeat
                        }
                        frameCaptured = true
                        // The frame is encoded as JPEG at quality 85, then as base64 without line
                        // breaks, so it fits as one JSON string value.
                        val imageBase64 = Base64.encodeToString(compressToJpeg(bitmap), Base64.NO_WRAP)
                        // The language is the first two characters of the saved appLanguage, e.g.
                        // "en-GB" becomes "en". With nothing saved it is "ro".
                        val lang = getSharedPreferences("prtv_locale_prefs", Context.MODE_PRIVATE)
                            .getString("appLanguage", "ro")?.take(2) ?: "ro"
                        val body = JSONObject().put("image", imageBase64).put("lang", lang).toString()
                        val request = Request.Builder()
                            .url("$baseUrl/api/v1/vod/recognize-actor")
                            .post(body.toRequestBody("application/json".toMediaType()))
                            .build()
                        // execute() blocks this IO coroutine until a reply arrives or the
                        // 10-second timeout of coreHttpClient expires. The request carries the
                        // same interceptors as the session calls.
                        val response = coreHttpClient.newCall(request).execute()
                        val responseBody = response.body?.string()
                        if (!response.isSuccessful || responseBody == null) {
                            delay(250)
                            return@repeat
                        }
                        // An absent or empty actors array is treated like a failed call, and the
                        // next frame is tried.
                        val actorsJson: JSONArray? = JSONObject(responseBody).optJSONArray("actors")
                        if (actorsJson == null || actorsJson.length() == 0) {
                            delay(250)
                            return@repeat
                        }
                        val actors = ArrayList<RecognizedActor>()
                        for (i in 0 until actorsJson.length()) {
                            val actorJson = actorsJson.getJSONObject(i)
                            val knownFor = ArrayList<ActorKnownFor>()
                            val knownForJson = actorJson.optJSONArray("known_for")
                            if (knownForJson != null) {
                                for (j in 0 until knownForJson.length()) {
                                    val item = knownForJson.getJSONObject(j)
                                    knownFor.add(
                                        ActorKnownFor(
                                            jsStr(item, "title") ?: "",
                                            jsStr(item, "poster_url"),
                                            jsStr(item, "year")
                                        )
                                    )
                                }
                            }
                            // A missing name shows "?", and a missing confidence becomes 0. age
                            // and birth_year become null when the key is absent or JSON null.
                            // known_for entries without a title get an empty string.
                            actors.add(
                                RecognizedActor(
                                    aStr(actorJson, "name") ?: "?",
                                    actorJson.optInt("confidence", 0),
                                    aStr(actorJson, "role"),
                                    if (actorJson.isNull("age")) null else actorJson.optInt("age"),
                                    if (actorJson.isNull("birth_year")) null else actorJson.optInt("birth_year"),
                                    aStr(actorJson, "birthplace"),
                                    aStr(actorJson, "bio"),
                                    aStr(actorJson, "photo_url"),
                                    knownFor
                                )
                            )
                        }
                        if (actors.isNotEmpty()) {
                            actorFound = true
                            withContext(Dispatchers.Main) {
                                showActorOverlay(actors)
                            }
                            // After the overlay is shown, cancel() cancels this coroutine. The
                            // next suspending call in the following pass then throws, so no
                            // further frames are sent.
                            cancel()
                        } else {
                            delay(250)
                        }
                    }
                    // Runs after all 10 passes when no actor was shown. The toast appears only if
                    // no frame could ever be captured.
                    withContext(Dispatchers.Main) {
                        if (!actorFound && !frameCaptured) {
                            Toast.makeText(this@VodPlayerActivity, getString(R.string.player_video_unavailable), Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from capture, the network or JSON parsing ends the scan with
                    // the unavailable toast.
                    Log.e("AWS", "Eroare: ${e.message}", e)
                    withContext(Dispatchers.Main) {
                        Toast.makeText(this@VodPlayerActivity, getString(R.string.player_video_unavailable), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            return
        }
        // Reached when the player is not READY or no frame has been drawn yet.
        Toast.makeText(this, getString(R.string.player_analysis_after_play), Toast.LENGTH_SHORT).show()
    }

    /** Capturează cadrul curent din suprafața video (TextureView direct, SurfaceView prin PixelCopy). */
    private suspend fun captureFrameFromPlayer(): Bitmap? = withContext(Dispatchers.Main) {
        // Runs on the main thread because it touches views and player state. Every failure returns
        // null rather than throwing, and the caller treats null as a reason to wait and try again.
        val exo = player
        if (exo == null || exo.playbackState != Player.STATE_READY || !isFirstFrameRendered) {
            Log.d("VodPlayer", "captureFrameFromPlayer: player not ready or first frame not rendered")
            return@withContext null
        }
        if (!::playerView.isInitialized) return@withContext null
        val surface = playerView.videoSurfaceView ?: return@withContext null
        when (surface) {
            is TextureView -> {
                // A TextureView hands back its current content directly as a bitmap. A zero-sized
                // view gives null.
                if (surface.width > 0 && surface.height > 0) surface.bitmap else null
            }
            is SurfaceView -> {
                val width = surface.width
                val height = surface.height
                if (width <= 0 || height <= 0) return@withContext null
                // A SurfaceView's content is copied with PixelCopy into an ARGB_8888 bitmap of the
                // view's size. The callback is posted to the main looper and resumes the coroutine
                // with the bitmap on SUCCESS, or null for any other result.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                try {
                    suspendCancellableCoroutine<Bitmap?> { cont ->
                        PixelCopy.request(
                            surface,
                            bitmap,
                            { result -> cont.resume(if (result == PixelCopy.SUCCESS) bitmap else null) },
                            Handler(Looper.getMainLooper())
                        )
                    }
                } catch (e: Exception) {
                    null
                }
            }
            else -> null
        }
    }

    /**
     * Encodes the whole frame at the surface's own size as JPEG at quality 85 (out of 100),
     * entirely in memory.
     */
    private fun compressToJpeg(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)
        return stream.toByteArray()
    }

    /**
     * Hands the D-pad to the Compose overlay. The controller is hidden and disabled, and the
     * player view blocks focus for its children, so key presses reach the overlay instead of the
     * player buttons. dismissActorOverlay undoes each of these steps.
     */
    internal fun showActorOverlay(actors: List<RecognizedActor>) {
        val overlay = findViewById<ComposeView>(R.id.actorOverlayCompose)
        findViewById<ViewGroup>(R.id.player_root)
        try {
            if (::playerView.isInitialized) {
                playerView.hideController()
            }
        } catch (_: Throwable) {
        }
        if (::playerView.isInitialized) {
            playerView.useController = false
            playerView.isFocusable = false
            playerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        overlay.visibility = View.VISIBLE
        overlay.isFocusableInTouchMode = true
        overlay.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        overlay.setContent {
            ActorResultOverlay(actors = actors, onClose = { dismissActorOverlay() })
        }
        overlay.requestFocus()
    }

    /**
     * Clears the composition with an empty setContent and restores the player view's focus
     * settings and controller. It then moves focus back to Play/Pause after the next layout.
     */
    internal fun dismissActorOverlay() {
        val overlay = findViewById<ComposeView>(R.id.actorOverlayCompose)
        overlay.visibility = View.GONE
        overlay.setContent {}
        if (::playerView.isInitialized) {
            playerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            playerView.isFocusable = true
            playerView.useController = true
        }
        findViewById<ImageButton?>(R.id.btnPlayPause)?.post {
            findViewById<ImageButton?>(R.id.btnPlayPause)?.requestFocus()
        }
    }

    /**
     * Writes or deletes the Firestore document vod_resume/<username>_<assetKey>. Nothing happens
     * without an asset key or a username accepted by ResumeOwner.of. An automatic save (isManual
     * false) within the last 60 s deletes the document; otherwise a positive position is stored.
     * Example: duration 5400000 ms and position 5350000 ms is past 5340000, so the document is
     * deleted. A position of 0 is never written.
     */
    private fun saveVodResumeData(position: Long, isManual: Boolean) {
        if (assetKey.isEmpty()) return

        // The username comes from the shared SessionManager, else from a new SessionManager built
        // on this context.
        val rawUsername = SessionManager.getInstance().fetchUsername()
            ?: SessionManager(this).fetchUsername()
        val username = ResumeOwner.of(rawUsername) ?: return

        // Moment final aproape → ștergem resume din Firestore
        val maxPos = player?.duration ?: -1L
        val isNearEnd = !isManual && maxPos > 0 && position >= maxPos - 60_000
        if (isNearEnd) {
            Log.d("FIREBASE_DEBUG", "Pozi\u021bie aproape final \u2014 \u0219tergem resume din Firestore.")
            FirebaseFirestore.getInstance()
                .collection("vod_resume")
                .document("${username}_${assetKey}")
                .delete()
                .addOnSuccessListener {
                    Log.d("FIREBASE_DEBUG", "Resume deleted (finished) for ${assetKey}")
                }
                .addOnFailureListener { e ->
                    Log.e("FIREBASE_DEBUG", "Failed to delete resume", e)
                }
            return
        }

        if (position <= 0) {
            Log.d("FIREBASE_DEBUG", "Pozi\u021bie zero, nu salv\u0103m.")
            return
        }

        // 30 days in ms is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000, added to now. Timestamp takes
        // whole seconds, so the value is divided by 1000 with nanos 0.
        val expiryTime = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000

        // lastUpdated uses the server's clock, while expireAt uses the device clock.
        val data = hashMapOf(
            "movieId" to assetKey,
            "username" to username,
            "position" to position,
            "lastUpdated" to FieldValue.serverTimestamp(),
            "expireAt" to Timestamp(expiryTime / 1000, 0)
        )

        // set() replaces the whole document each time. Success and failure are only logged.
        FirebaseFirestore.getInstance()
            .collection("vod_resume")
            .document("${username}_${assetKey}")
            .set(data)
            .addOnSuccessListener {
                Log.d("FIREBASE_DEBUG", "Resume saved at ${position}ms for ${assetKey}")
            }
            .addOnFailureListener { e ->
                Log.e("FIREBASE_DEBUG", "Failed to save resume", e)
            }
    }

    /** Trimite heartbeat la Core API pentru a menține sesiunea live (30s). */
    private fun startHeartbeatLoop() {
        // The first heartbeat goes out 30 s after the loop starts, not at once. The loop runs on
        // IO until cancelled by back, destroy or another call to this method, and a returned
        // play_url is only logged here.
        heartbeatJob?.cancel()
        heartbeatJob = lifecycleScope.launch(Dispatchers.IO) {
            while (true) {
                delay(30_000)
                val newUrl = sendHeartbeat()
                if (!newUrl.isNullOrBlank()) {
                    Log.d("VodSession", "heartbeat returned new play_url (token refreshed)")
                }
            }
        }
    }

    /** POST /api/v1/play/session/heartbeat, cu snapshot-ul QoE; întoarce play_url din răspuns, dacă există. */
    private suspend fun sendHeartbeat(): String? = withContext(Dispatchers.IO) {
        // The body is {"session_id":id}, plus a qoe object when the QoE observer has a snapshot,
        // e.g. {"session_id":812,"qoe":{…}}. ack() is called on any 2xx reply, even one with no
        // body. play_url is read with optString(…, null), so an absent key gives null.
        if (coreSessionId < 0) return@withContext null
        try {
            val tokenStore = CoreTokenStore.instance
            val baseUrl = tokenStore.baseUrl ?: return@withContext null
            val body = JSONObject().put("session_id", coreSessionId).also { bodyObj ->
                qoe?.snapshot()?.let { bodyObj.put("qoe", JSONObject(it)) }
            }.toString()
            val request = Request.Builder()
                .url("$baseUrl/api/v1/play/session/heartbeat")
                .post(body.toRequestBody("application/json".toMediaType()))
                .build()
            val response = coreHttpClient.newCall(request).execute()
            val responseBody = response.body?.string()
            Log.d("VodSession", "heartbeat response=${response.code} body=$responseBody")
            if (response.isSuccessful) qoe?.ack()
            if (response.isSuccessful && responseBody != null) {
                val json = JSONObject(responseBody)
                json.optString("play_url", null)
            } else null
        } catch (e: Exception) {
            Log.e("VodSession", "heartbeat error: ${e.message}")
            null
        }
    }

    /** POST /api/v1/play/session/stop — închide sesiunea pe server. */
    private suspend fun sendStop() {
        withContext(Dispatchers.IO) {
            try {
                if (coreSessionId >= 0) {
                    val baseUrl = CoreTokenStore.instance.baseUrl
                    if (baseUrl != null) {
                        val body = JSONObject()
                            .put("session_id", coreSessionId)
                            .toString()
                        val request = Request.Builder()
                            .url("$baseUrl/api/v1/play/session/stop")
                            .post(body.toRequestBody("application/json".toMediaType()))
                            .build()
                        Log.d("VodSession", "stop response=${coreHttpClient.newCall(request).execute().use { it.code }}")
                    }
                }
            } catch (e: Exception) {
                Log.e("VodSession", "stop error: ${e.message}")
            }
        }
    }

    /**
     * Builds a new PopupMenu on every click and stores it in moreOptionsPopup, so hiding the
     * controller can dismiss it. The three menu items open the subtitle, audio and media-details
     * dialogs.
     */
    private fun initMoreOptionsButton() {
        findViewById<ImageButton>(R.id.btnMoreOptions).setOnClickListener { anchor ->
            val wrapper = ContextThemeWrapper(this, R.style.TransparentPopupMenu)
            val popup = PopupMenu(wrapper, anchor, Gravity.END, 0, R.style.TransparentPopupMenu)
            moreOptionsPopup = popup
            popup.menuInflater.inflate(R.menu.player_options_menu, popup.menu)
            // Forțăm afișarea iconițelor în meniu prin reflecție
            try {
                // If the private field or the setForceShowIcon method cannot be found or called,
                // the exception is logged and the menu opens without icons.
                for (field in PopupMenu::class.java.declaredFields) {
                    if ("mPopup" == field.name) {
                        field.isAccessible = true
                        val helper = field.get(popup)
                        Class.forName(helper.javaClass.name)
                            .getMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
                            .invoke(helper, true)
                    }
                }
            } catch (e: Exception) {
                Log.w("VodPlayer", "Nu s-a putut for\u021ba iconi\u021bele", e)
            }
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_subtitle -> { showSubtitleDialog(); true }
                    R.id.menu_audio -> { showAudioTrackDialog(); true }
                    R.id.menu_info -> { showMediaDetailsDialog(); true }
                    else -> false
                }
            }
            popup.show()
        }
    }

    /** Nume lizibil pentru tipul MIME al codecului. */
    private fun formatCodec(mime: String?): String = when {
        // Matches by substring in this order. So "audio/eac3" is caught before the "ac3" test and
        // reads as Dolby Digital+, while "video/avc" gives H.264. A type matching none of them,
        // such as "video/av01", is shown unchanged.
        mime == null || mime.isBlank() -> "necunoscut"
        mime.contains("avc") -> "H.264"
        mime.contains("hevc") -> "H.265 (HEVC)"
        mime.contains("vp9") -> "VP9"
        mime.contains("eac3") -> "Dolby Digital+"
        mime.contains("ac3") -> "Dolby Digital"
        mime == MimeTypes.AUDIO_AAC || mime.contains("aac") -> "AAC"
        else -> mime
    }

    // ── Subtitles ─────────────────────────────────────────────────────────

    private fun showSubtitleDialog() {
        // Lists the text track groups the player currently knows. Each is labelled by its first
        // format's language name in the default locale, else its label, else a generic string. Row
        // 0 is "no subtitles", so dialog row i maps to group i − 1; e.g. row 2 selects the second
        // group. The override always targets track 0 of the chosen group.
        val exo = player ?: return
        val textGroups = exo.currentTracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }
        val supportedTracks = textGroups.flatMap { group ->
            if (group.mediaTrackGroup != null) listOf(group) else emptyList()
        }

        if (supportedTracks.isEmpty()) {
            Toast.makeText(this, getString(R.string.player_no_subtitles_avail), Toast.LENGTH_SHORT).show()
            return
        }

        val labels = mutableListOf(getString(R.string.player_no_subtitles_option))
        for (group in supportedTracks) {
            val format = group.mediaTrackGroup!!.getFormat(0)
            val langCode = format.language ?: ""
            var displayName: String? = null
            if (!langCode.isBlank()) {
                try {
                    // Locale(langCode).getDisplayLanguage names the language in the current
                    // default locale; e.g. "en" shows as "English" when that locale is English.
                    displayName = Locale(langCode).getDisplayLanguage(Locale.getDefault())
                } catch (_: Exception) {
                }
            }
            labels.add(displayName ?: format.label ?: getString(R.string.player_subtitle_generic))
        }

        // isSelected marks the group being played now. When none is selected, the dialog marks the
        // "no subtitles" row.
        val activeIdx = supportedTracks.indexOfFirst { it.isSelected }
        // În dialog, poziția 0 este „fără subtitrare"
        val dialogActiveIdx = if (activeIdx >= 0) activeIdx + 1 else 0

        showTrackDialog(getString(R.string.player_subtitles), labels, dialogActiveIdx, onSelect = { idx ->
            val builder = exo.trackSelectionParameters.buildUpon()
            builder.clearOverridesOfType(C.TRACK_TYPE_TEXT)
            if (idx == 0) {
                // Turning the text type off, rather than only clearing overrides, also stops the
                // Romanian text preference from picking a track on its own.
                builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
            } else {
                val override = TrackSelectionOverride(supportedTracks[idx - 1].mediaTrackGroup!!, 0)
                // Choosing a track re-enables the text type, because an earlier "none" choice left
                // it disabled.
                builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                builder.addOverride(override)
            }
            exo.trackSelectionParameters = builder.build()
        })
    }

    // ── Audio Tracks ─────────────────────────────────────────────────────────

    private fun showAudioTrackDialog() {
        // Uses the same labelling as the subtitle dialog but has no "none" row, so the dialog row
        // equals the group index. The chosen override replaces any earlier audio override and
        // re-enables the audio type. When no group is selected, activeIdx is -1: no row is marked
        // and focus starts on the first.
        val exo = player ?: return
        val audioGroups = exo.currentTracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }
        val supportedGroups: List<Tracks.Group> = audioGroups.flatMap { group ->
            if (group.mediaTrackGroup != null) listOf(group) else emptyList()
        }

        if (supportedGroups.isEmpty()) {
            Toast.makeText(this, getString(R.string.player_no_audio_avail), Toast.LENGTH_SHORT).show()
            return
        }

        val labels = supportedGroups.map { group ->
            val format = group.mediaTrackGroup!!.getFormat(0)
            val langCode = format.language ?: ""
            var displayName: String? = null
            if (!langCode.isBlank()) {
                try {
                    displayName = Locale(langCode).getDisplayLanguage(Locale.getDefault())
                } catch (_: Exception) {
                }
            }
            displayName ?: format.label ?: getString(R.string.player_audio_generic)
        }

        // Identify the current selection
        val activeIdx = supportedGroups.indexOfFirst { it.isSelected }

        showTrackDialog(getString(R.string.player_audio_track), labels, activeIdx, onSelect = { idx ->
            val override = TrackSelectionOverride(supportedGroups[idx].mediaTrackGroup!!, 0)
            val params = exo.trackSelectionParameters.buildUpon()
                .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
                .addOverride(override)
                .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false)
                .build()
            exo.trackSelectionParameters = params
        })
    }

    // ── Media Details ───────────────────────────────────────────────────────

    private fun showMediaDetailsDialog() {
        // Shows the formats now playing through the track dialog, with no active row and an empty
        // onSelect, so choosing a line only closes the dialog.
        val videoFormat = player?.videoFormat
        val audioFormat = player?.audioFormat

        val resolution = if (videoFormat?.width != null)
            "${videoFormat.width}x${videoFormat.height}"
        else "necunoscut"

        // Example: 1920x1080 at 23.976 fps and 4500000 bps shows "1920x1080", "23.98" and "4500
        // kbps". A frame rate or bitrate that is not positive shows "n/a". String.format uses the
        // default locale, so a Romanian setting prints "23,98".
        val frameRate = videoFormat?.frameRate?.takeIf { it > 0f }
            ?.let { String.format("%.2f", it) }
            ?: "n/a"

        val videoBitrate = videoFormat?.bitrate?.takeIf { it > 0 }
            ?.let { "${it / 1000} kbps" }
            ?: "n/a"

        val videoCodec = formatCodec(videoFormat?.sampleMimeType)
        val audioCodec = formatCodec(audioFormat?.sampleMimeType)

        // URL-urile HLS (.m3u8) rulează în mod ABR, restul direct
        val streamMode = getString(
            if (videoUrl?.contains(".m3u8", ignoreCase = true) == true) R.string.player_mode_abr
            else R.string.player_mode_direct
        )

        val info = listOf(
            getString(R.string.player_md_resolution) to resolution,
            getString(R.string.player_md_fps) to frameRate,
            getString(R.string.player_md_video_codec) to videoCodec,
            getString(R.string.player_md_audio_codec) to audioCodec,
            getString(R.string.player_md_video_bitrate) to videoBitrate,
            getString(R.string.player_md_mode) to streamMode
        )

        showTrackDialog(
            getString(R.string.player_media_details),
            info.map { "${it.first}:  ${it.second}" },
            -1,
            onSelect = {}
        )
    }

    /**
     * Shows a non-cancelable dialog counting down once per second on the main looper. At zero
     * NextEpisodeCountdownRunnable starts the next episode (startNextEpisode). Cancel removes the
     * pending tick and clears isAutoplayInProgress. The runnable sits in a one-slot array because
     * the Cancel handler is built before the runnable exists.
     */
    private fun showNextEpisodeCountdown() {
        isAutoplayInProgress = true
        val sm = SessionManager.getInstance()
        if (!sm.isAutoplayEnabled) {
            return
        }
        val nextKey = intent.getStringExtra("nextEpisodeAssetKey")
            ?: intent.getStringExtra("nextEpisodeId") ?: return
        val nextTitle = intent.getStringExtra("nextEpisodeTitle") ?: getString(R.string.player_next_episode)

        val secondsLeft = kotlin.jvm.internal.Ref.IntRef().apply { element = 10 }
        val countdownHandler = Handler(Looper.getMainLooper())
        val runnableHolder = arrayOfNulls<Runnable>(1)

        val dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.player_autoplay))
            .setMessage(getString(R.string.player_autoplay_countdown, secondsLeft.element))
            .setNegativeButton(getString(R.string.series_autoplay_cancel)) { d, _ ->
                countdownHandler.removeCallbacks(runnableHolder[0]!!)
                isAutoplayInProgress = false
                d.dismiss()
            }
            .setCancelable(false)
            .create()
        dialog.show()

        // Each tick decrements first: the dialog opens at 10, the ticks show 9 down to 1, and the
        // tenth tick, about 10 s after opening, asks the server for the next episode's session
        // and starts the player on it.
        val runnable = NextEpisodeCountdownRunnable(dialog, secondsLeft, this, countdownHandler, nextKey, nextTitle)
        runnableHolder[0] = runnable
        countdownHandler.postDelayed(runnable, 1000)
    }

    /** Dialogul de eroare: reîncercarea repregătește player-ul de la poziția curentă. */
    internal fun showPlaybackError() {
        // Retry resets the counter, prepares the current source again and seeks to the position
        // the player still reports, if above 0. The dialog itself comes from PlaybackErrorDialog.
        PlaybackErrorDialog.show(this) {
            exoRetryCount = 0
            val position = player?.currentPosition ?: 0L
            player?.prepare()
            if (position > 0L) {
                player?.seekTo(position)
            }
            player?.playWhenReady = true
        }
    }

    // ── Track dialog ───────────────────────────────────────────────────────
    /**
     * Dialog cu listă verticală derulabilă; focusul inițial cade pe opțiunea activă
     * (sau pe prima, dacă nu există una activă). DPAD_CENTER / ENTER selectează.
     */
    private fun showTrackDialog(
        title: String,
        options: List<String>,
        activeIndex: Int = -1,
        badges: List<String>? = null,
        onSelect: (Int) -> Unit
    ) {
        // Builds the whole view tree in code: title, divider, a scrolling list from
        // item_track_option, divider and a Cancel row. Every option dismisses the dialog before
        // calling onSelect with its index, whether by click or by Center/Enter key-down. A badge
        // shows only for an index inside badges with non-blank text. An activeIndex past the end
        // marks no row and sets no initial focus.
        val dialog = AlertDialog.Builder(this, R.style.TransparentDialog).setCancelable(true).create()

        val container = LinearLayout(this)
        container.orientation = LinearLayout.VERTICAL
        container.setBackgroundResource(R.drawable.bg_track_dialog)
        container.setPadding(dp(4), dp(20), dp(4), dp(12))
        // The 380 dp minimum width keeps short option lists from shrinking the dialog.
        container.minimumWidth = dp(380)

        val titleView = TextView(this)
        titleView.text = title
        titleView.setTextColor(Color.parseColor("#FF00FF"))
        titleView.textSize = 16f
        titleView.setTypeface(titleView.typeface, Typeface.BOLD)
        titleView.letterSpacing = 0.05f
        titleView.isAllCaps = true
        titleView.setPadding(dp(20), 0, dp(20), dp(12))
        container.addView(titleView)

        val topDivider = View(this)
        val topDividerParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(1))
        topDividerParams.marginStart = dp(16)
        topDividerParams.marginEnd = dp(16)
        topDividerParams.bottomMargin = dp(8)
        topDivider.layoutParams = topDividerParams
        topDivider.setBackgroundColor(Color.parseColor("#33FF00FF"))
        container.addView(topDivider)

        val scrollView = ScrollView(this)
        val scrollParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        scrollParams.weight = 1f
        scrollView.layoutParams = scrollParams
        scrollView.isVerticalScrollBarEnabled = false

        val optionsLayout = LinearLayout(this)
        optionsLayout.orientation = LinearLayout.VERTICAL
        optionsLayout.setPadding(dp(8), 0, dp(8), 0)

        var focusTarget: View? = null
        options.forEachIndexed { index, label ->
            val itemView = layoutInflater.inflate(R.layout.item_track_option, optionsLayout, false)
            val nameView = itemView.findViewById<TextView>(R.id.trackName)
            val activeIndicator = itemView.findViewById<View>(R.id.trackActiveIndicator)
            val badgeView = itemView.findViewById<TextView>(R.id.trackBadge)
            nameView.text = label
            if (index == activeIndex) {
                activeIndicator.visibility = View.VISIBLE
                nameView.setTextColor(Color.parseColor("#FF00FF"))
            } else {
                activeIndicator.visibility = View.GONE
                nameView.setTextColor(Color.WHITE)
            }
            if (badges != null && index < badges.size && !badges[index].isBlank()) {
                badgeView.visibility = View.VISIBLE
                badgeView.text = badges[index]
            } else {
                badgeView.visibility = View.GONE
            }
            itemView.isFocusable = true
            itemView.isFocusableInTouchMode = true
            itemView.setOnClickListener {
                Log.d("TrackDialog", "Click position=$index")
                dialog.dismiss()
                onSelect(index)
            }
            itemView.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN &&
                    (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    Log.d("TrackDialog", "D-pad select position=$index")
                    dialog.dismiss()
                    onSelect(index)
                    true
                } else {
                    false
                }
            }
            optionsLayout.addView(itemView)
            // Focus goes to the active row, or to row 0 when activeIndex is negative. The request
            // is posted after show(), so the rows are attached by then.
            if (index == activeIndex || (activeIndex < 0 && index == 0)) {
                focusTarget = itemView
            }
        }
        scrollView.addView(optionsLayout)
        container.addView(scrollView)

        val bottomDivider = View(this)
        val bottomDividerParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(1))
        bottomDividerParams.marginStart = dp(16)
        bottomDividerParams.marginEnd = dp(16)
        bottomDividerParams.topMargin = dp(8)
        bottomDivider.layoutParams = bottomDividerParams
        bottomDivider.setBackgroundColor(Color.parseColor("#22FFFFFF"))
        container.addView(bottomDivider)

        val cancelView = TextView(this)
        cancelView.text = getString(R.string.series_autoplay_cancel)
        cancelView.setTextColor(Color.parseColor("#88FFFFFF"))
        cancelView.textSize = 14f
        cancelView.gravity = Gravity.CENTER
        cancelView.setPadding(dp(8), dp(12), dp(8), dp(12))
        cancelView.setBackgroundResource(R.drawable.bg_dialog_item_selector)
        cancelView.isFocusable = true
        cancelView.isFocusableInTouchMode = true
        val cancelParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48))
        cancelParams.marginStart = dp(8)
        cancelParams.marginEnd = dp(8)
        cancelParams.topMargin = dp(4)
        cancelView.layoutParams = cancelParams
        cancelView.setOnClickListener { dialog.dismiss() }
        container.addView(cancelView)

        dialog.setView(container)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        focusTarget?.post { focusTarget?.requestFocus() }
    }

    /** Local helper for px→dp conversion. */
    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density).toInt()

    /**
     * Stops everything this activity started: reconnector, rate matcher, actor scan, heartbeat and
     * the support tracking session. When finishing, last_playback_position is removed so onStart
     * in a later launch does not seek to it. A player still held saves its position, the session
     * stop is sent on a plain thread as in onBackPressed, and only then is the player released.
     */
    override fun onDestroy() {
        vodReconnector.reset()
        rateMatcher?.reset()
        scanJob?.cancel()
        heartbeatJob?.cancel()
        SupportTracking.endPlaybackSession(this)

        if (isFinishing) {
            getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().remove("last_playback_position").apply()
        }

        // After onBackPressed the player is already null, so this save and the release below do
        // nothing.
        if (player != null) {
            val pos = player!!.currentPosition
            if (pos > 0) saveVodResumeData(pos, false)
        }

        // Oprește sesiunea pe server
        if (coreSessionId >= 0) {
            val sessionId = coreSessionId
            val tokenStore = CoreTokenStore.instance
            val baseUrl = tokenStore.baseUrl
            Thread {
                if (baseUrl != null) {
                    try {
                        val body = JSONObject().put("session_id", sessionId).toString()
                            .toRequestBody("application/json".toMediaType())
                        val client = CoreHttp.newBuilder()
                            .addInterceptor(CoreAuthInterceptor(tokenStore) {})
                            .addInterceptor(Interceptor { chain ->
                                chain.proceed(chain.request().newBuilder().header("User-Agent", getVodUserAgent()).build())
                            })
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .build()
                        val request = Request.Builder()
                            .url("$baseUrl/api/v1/play/session/stop")
                            .post(body)
                            .build()
                        Log.d("VodSession", "onDestroy stop response=${client.newCall(request).execute().use { it.code }}")
                    } catch (e: Exception) {
                        Log.e("VodSession", "onDestroy stop error: ${e.message}")
                    }
                }
            }.start()
        }

        isFirstFrameRendered = false
        player?.release()
        super.onDestroy()
    }

    // ── Picture-in-Picture ───────────────────────────────────────────────────

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // Updated right after super, so onStop, which can run while the window is in PiP, sees the
        // current mode.
        isInPipMode = isInPictureInPictureMode
        if (!isInPictureInPictureMode) {
            // Reîntoarcere din PiP: reluăm de la poziția salvată
            player?.let { exo ->
                if (lastPlaybackPosition > 0) {
                    exo.seekTo(lastPlaybackPosition)
                    exo.playWhenReady = true
                }
            }
        }
    }

    /**
     * Undoes the grace request from onStop by restarting the heartbeat, but only when grace was
     * actually requested and a session exists. When isPiPAllowed() is true and the launch is not
     * marked autoplay, it also seeks to last_playback_position if that is past 1 s; e.g. 95000
     * stored gives a seek to 1:35.
     */
    override fun onStart() {
        super.onStart()
        val prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val isAutoplay = intent.getBooleanExtra("autoplay", false)
        val lastPosition = prefs.getLong("last_playback_position", 0L)
        val lastPositionAsset = prefs.getString("last_playback_asset", null)

        if (graceRequestedForStop && coreSessionId >= 0) {
            graceRequestedForStop = false
            startHeartbeatLoop()
        }

        // La autoplay nu reluăm de la last_playback_position.
        if (isPiPAllowed() && !isAutoplay && lastPosition > 1000 && lastPositionAsset == assetKey) {
            player?.seekTo(lastPosition)
            player?.playWhenReady = true
        }
    }

    /**
     * Saves the resume point whenever a position above 0 is known, even in PiP. Outside PiP, with
     * a session, it also raises graceRequestedForStop and posts the grace call on IO. The
     * heartbeat loop keeps running.
     */
    override fun onStop() {
        super.onStop()
        SupportTracking.endPlaybackSession(this)

        if (!isInPipMode) {
            lastKnownPosition = player?.currentPosition ?: 0L
        }

        player?.currentPosition?.let { currentPos ->
            if (currentPos > 0) {
                saveVodResumeData(currentPos, false)
            }
        }

        // În afara PiP, cerem serverului o perioadă de grație pentru sesiune.
        if (!isInPipMode && coreSessionId >= 0) {
            graceRequestedForStop = true
            lifecycleScope.launch(Dispatchers.IO) { sendGrace() }
        }
    }

    /**
     * Runs when the user leaves by Home or a similar action. The current position is written to
     * prefs for onStart, then PiP at 16:9 is entered if isPiPAllowed() allows it and the player
     * view exists.
     */
    override fun onUserLeaveHint() {
        val position = player?.currentPosition ?: 0L
        getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .edit().putLong("last_playback_position", position)
            .putString("last_playback_asset", assetKey).apply()

        // PiP support: enter when allowed
        if (isPiPAllowed() && ::playerView.isInitialized) {
            val params = PictureInPictureParams.Builder()
                .setAspectRatio(Rational(16, 9))
                .build()
            enterPictureInPictureMode(params)
        }
    }

    /** POST /api/v1/play/session/grace — Core extinde perioada de grație a sesiunii. */
    internal suspend fun sendGrace() {
        // Same request shape as the heartbeat, {"session_id":id} without QoE, sent on
        // coreHttpClient. The status is logged and any error is swallowed, so a failed grace
        // request never reaches onStop, which launched it.
        withContext(Dispatchers.IO) {
            try {
                if (coreSessionId >= 0) {
                    val tokenStore = CoreTokenStore.instance
                    val baseUrl = tokenStore.baseUrl
                    if (baseUrl != null) {
                        val body = JSONObject()
                            .put("session_id", coreSessionId)
                            .toString()
                        val request = Request.Builder()
                            .url("$baseUrl/api/v1/play/session/grace")
                            .post(body.toRequestBody("application/json".toMediaType()))
                            .build()
                        coreHttpClient.newCall(request).execute().use { response ->
                            Log.d("VodSession", "grace response=${response.code}")
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("VodSession", "grace error: ${e.message}")
            }
        }
    }
}

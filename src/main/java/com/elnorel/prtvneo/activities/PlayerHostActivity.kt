/*
 * Hosts live TV playback. It checks the session, builds an ExoPlayer through PlayerEngine and adds
 * logging, QoE and optional display-rate listeners. It then hands the player to
 * PlayerHostViewModel, which plays the channel given by the intent extras and drives
 * PlayerHostScreen. Player state and errors feed a LiveReconnector, whose callbacks either start a
 * new session for the selected channel or jump back to the live position. Lifecycle callbacks
 * share the inPipMode and skipReleaseOnStop flags. onStop stops the player without releasing it,
 * onRestart replays the selected channel, and onDestroy releases the player unless it is in
 * picture-in-picture.
 */
package com.elnorel.prtvneo.activities

import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Rational
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.OptIn
import androidx.annotation.RequiresApi
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnorel.prtvneo.external.ExternalSource
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.player.DeviceProfileDetector
import com.elnorel.prtvneo.player.PlayerEngine
import com.elnorel.prtvneo.screens.PlayerHostScreen
import com.elnorel.prtvneo.utils.AnalyticsHelper
import com.elnorel.prtvneo.utils.DisplayRateMatcher
import com.elnorel.prtvneo.utils.LiveReconnector
import com.elnorel.prtvneo.utils.PlaybackErrorDialog
import com.elnorel.prtvneo.utils.PlaybackQoe
import com.elnorel.prtvneo.utils.SupportTracking
import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel
import com.elnorel.prtvneo.viewmodel.PlayerHostViewModelFactory
import java.util.Locale
import okhttp3.OkHttpClient

@UnstableApi
class PlayerHostActivity : ComponentActivity() {
    /**
     * Created in onCreate only after the channel starts, so it stays null if onCreate finishes
     * early. It is reset in both onStop and onDestroy.
     */
    private var reconnector: LiveReconnector? = null
    /**
     * Non-null only when DisplayRateMatcher.enabled returned true; it is then registered as an
     * analytics listener on the player.
     */
    private var rateMatcher: DisplayRateMatcher? = null
    private lateinit var okHttp: OkHttpClient
    /**
     * Mirrors the last picture-in-picture change; onDestroy reads it to decide whether to release
     * the player.
     */
    private var inPipMode = false

    /**
     * When set, the next onStop stops the player and core session even in picture-in-picture, then
     * clears the flag, so it covers a single stop.
     */
    var skipReleaseOnStop = false

    private val viewModel: PlayerHostViewModel by viewModels {
        PlayerHostViewModelFactory()
    }

    companion object {
        private const val TAG = "PlayerHost"
    }

    /**
     * If a language tag was stored, it becomes the process default locale and the base context is
     * wrapped so resources resolve in it. For example, "ro" gives Locale("ro"). With no stored tag
     * the base context is used unchanged.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences("prtv_locale_prefs", Context.MODE_PRIVATE)
        val lang = prefs.getString("appLanguage", null)
        if (lang != null) {
            val locale = Locale.forLanguageTag(lang)
            Locale.setDefault(locale)
            val config = Configuration(newBase.resources.configuration)
            config.setLocale(locale)
            val contextWithLocale = newBase.createConfigurationContext(config)
            super.attachBaseContext(contextWithLocale)
        } else {
            super.attachBaseContext(newBase)
        }
    }

    @OptIn(UnstableApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for as long as this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        
        com.elnorel.prtvneo.utils.AnalyticsHelper.logScreenView(this, "PlayerHostActivity")
        FirebaseCrashlytics.getInstance().setCustomKey("activity", "PlayerHostActivity")

        // Device and tier details become crash report keys; any failure here is only logged, so it
        // cannot stop playback setup.
        try {
            val info = DeviceProfileDetector.readInfo(this)
            val tier = PlayerEngine.debugDetermineTier(this)
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey("dev_is_tv", info.isTv)
                setCustomKey("dev_sdk", info.sdk)
                setCustomKey("dev_ram_gb", info.ramGb)
                setCustomKey("dev_manufacturer", info.manufacturer)
                setCustomKey("dev_model", info.model)
                setCustomKey("dev_device", info.device)
                setCustomKey("dev_tier", tier.name)
            }
        } catch (t: Throwable) {
            Log.w("PlayerHostActivity", "Failed to log device tier", t)
        }

        val sessionManager = SessionManager.getInstance()
        val external = ExternalSource.isExternal
        // External sources may run without a session; otherwise token and base URL are required
        val token = if (external) {
            sessionManager.token ?: ""
        } else {
            // The return inside run leaves onCreate itself, because finish() alone would not stop
            // the rest of the setup. Nothing below is built when token or base URL is missing.
            sessionManager.token ?: run {
                finish()
                return
            }
        }
        val baseUrl = if (external) {
            sessionManager.baseUrl ?: ""
        } else {
            sessionManager.baseUrl ?: run {
                finish()
                return
            }
        }

        // One client carries the token and is shared by the data source factory and the player
        // builder.
        okHttp = PlayerEngine.okHttp(token, "PRTV Neo 6.2.0 (LIVE)")
        val dsFactory = PlayerEngine.dataSourceFactory(okHttp)
        val trackSelector = PlayerEngine.trackSelector(this)
        val renderers = PlayerEngine.renderersFactory(this)
        val loadControl = PlayerEngine.loadControl(this)
        
        val mp = PlayerEngine.buildPlayer(
            this,
            okHttp,
            dsFactory,
            trackSelector,
            renderers,
            loadControl
        )
        PlayerEngine.attachLogging(mp)

        // Names the display's HDR types, such as [2, 3] giving "HDR10, HLG". The fallback string
        // applies only when the capabilities or type array are null; an empty array yields an
        // empty string.
        try {
            @Suppress("DEPRECATION")
            val hdrSupported = windowManager.defaultDisplay.hdrCapabilities?.supportedHdrTypes
                ?.joinToString { hdrTypeName(it) } ?: "niciunul"
            Log.i("HdrDiag", "ecran HDR: $hdrSupported")
        } catch (t: Throwable) {
            // HDR diagnostics are best-effort
        }

        // The view model gets the same instance that every listener below is attached to.
        viewModel.setPlayerInstance(mp)
        
        // Attach the QoE listener and hand it to the view model
        val qoe = PlaybackQoe(applicationContext)
        mp.addAnalyticsListener(qoe)
        viewModel.qoe = qoe

        if (DisplayRateMatcher.enabled(this)) {
            rateMatcher = DisplayRateMatcher(this, mp).also { mp.addAnalyticsListener(it) }
        }

        // Purely diagnostic: for each track group it logs the group and then each track's format
        // and selection state, without changing the selection.
        mp.addListener(object : Player.Listener {
            override fun onTracksChanged(tracks: Tracks) {
                Log.d("ABR_LIVE", "=== TRACKS CHANGED ===")

                tracks.groups.forEachIndexed { groupIndex, group ->
                    Log.d(
                        "ABR_LIVE",
                        "group=$groupIndex type=${group.type} length=${group.length} adaptiveSupported=${group.isAdaptiveSupported}"
                    )

                    for (i in 0 until group.length) {
                        val fmt = group.getTrackFormat(i)

                        Log.d(
                            "ABR_LIVE",
                            "  track=$i selected=${group.isTrackSelected(i)} mime=${fmt.sampleMimeType} width=${fmt.width} height=${fmt.height} bitrate=${fmt.bitrate} label=${fmt.label} id=${fmt.id}"
                        )
                    }
                }
            }
        })

        mp.addAnalyticsListener(object : AnalyticsListener {
            override fun onBandwidthEstimate(
                eventTime: AnalyticsListener.EventTime,
                totalLoadTimeMs: Int,
                totalBytesLoaded: Long,
                bitrateEstimate: Long
            ) {
                // The estimate is in bits per second, so integer division gives kbps; 4,500,000
                // logs as 4500.
                Log.d(
                    "ABR_LIVE",
                    "BW ESTIMATE ${bitrateEstimate / 1000} kbps load=${totalLoadTimeMs}ms bytes=${totalBytesLoaded}"
                )
            }

            override fun onVideoInputFormatChanged(
                eventTime: AnalyticsListener.EventTime,
                format: Format,
                decoderReuseEvaluation: DecoderReuseEvaluation?
            ) {
                Log.d(
                    "ABR_LIVE",
                    "VIDEO FORMAT SWITCH " +
                            "mime=${format.sampleMimeType} " +
                            "width=${format.width} height=${format.height} " +
                            "bitrate=${format.bitrate} id=${format.id} label=${format.label}"
                )
            }
        })

        viewModel.setSessionManager(sessionManager)

        // A failure to attach analytics is logged and does not stop playback.
        try {
            viewModel.attachAnalytics(mp)
        } catch (t: Throwable) {
            Log.w("PlayerHostActivity", "attachAnalytics error", t)
        }

        // Missing or blank streamId and videoUrl become empty strings, and the channel name
        // defaults to "Live".
        val streamId = intent.getStringExtra("streamId")?.trim().orEmpty()
        val channelName = intent.getStringExtra("channelName") ?: "Live"
        val videoUrl = intent.getStringExtra("videoUrl")?.trim().orEmpty()
        val channel = PlayerHostViewModel.Channel(
            id = streamId,
            name = channelName,
            icon = "",
            streamUrl = videoUrl
        )
        viewModel.playChannel(channel)

        // The first callback receives whether the session expired and goes to handleReconnect; the
        // second shows the error dialog.
        reconnector = LiveReconnector(
            this,
            { expired -> handleReconnect(mp, expired) },
            { showPlaybackError(mp) }
        )

        mp.addListener(object : Player.Listener {
            // Per-listener state: recoveryTried limits the forced recovery to once per healthy
            // READY, and userPaused blocks it after a user pause.
            private var recoveryTried = false
            private var userPaused = false

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                // True only when playWhenReady turned false at the user's request; any later
                // change, including a resume, clears it.
                userPaused = !playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST
            }

            override fun onPlaybackStateChanged(state: Int) {
                // Only READY with both audio and video present and actually playing counts as
                // healthy. Any other READY falls through to the recovery below, which jumps to the
                // default position and forces play, unless the user paused or it was already tried
                // since the last healthy READY.
                if (state == Player.STATE_READY) {
                    val videoFormat = mp.videoFormat
                    val audioFormat = mp.audioFormat
                    val audioMissing = audioFormat == null
                    val videoMissing = videoFormat == null
                    val isPlaying = mp.isPlaying
                    FirebaseCrashlytics.getInstance().log("STATE_READY: audioMissing=$audioMissing videoMissing=$videoMissing isPlaying=$isPlaying streamId=$streamId")
                    
                    if (isPlaying && !audioMissing && !videoMissing) {
                        recoveryTried = false
                        // Notify the reconnector that playback is running
                        reconnector?.onPlaying()

                        // Start the support playback session
                        val mime = videoFormat?.sampleMimeType ?: "Unknown"
                        val resolution = "${videoFormat?.width ?: 0}x${videoFormat?.height ?: 0}"
                        SupportTracking.startPlaybackSession(
                            this@PlayerHostActivity,
                            streamId.ifEmpty { "unknown" },
                            channelName,
                            "Live",
                            mime,
                            resolution,
                            if (Build.VERSION.SDK_INT >= 29) "Auto (tunneling if avail)" else "Auto",
                            "Media3"
                        )
                        return
                    }

                    // Once set, recoveryTried is cleared only by a healthy READY, so a stream that
                    // keeps reaching READY without both tracks gets one retry.
                    if (userPaused || recoveryTried) return
                    recoveryTried = true
                    try {
                        mp.seekToDefaultPosition()
                        mp.playWhenReady = true
                        mp.play()
                    } catch (e: Exception) {
                        // Recovery attempt is best-effort
                    }
                }
            }

            // Every error is recorded for crash reporting and then passed to the reconnector,
            // which chooses between reconnecting and the error dialog.
            override fun onPlayerError(error: PlaybackException) {
                FirebaseCrashlytics.getInstance().recordException(error)
                Log.e(TAG, "Eroare: ${error.errorCodeName}")
                reconnector?.onError(error)
            }
        })

        // For external sources, baseUrl and token may be empty strings here.
        viewModel.initLive(baseUrl, token)

        setContent {
            PlayerHostScreen(viewModel)
        }
        
        // An empty stream id is logged as "unknown", the same form used for the support session.
        AnalyticsHelper.logChannelSwitch(streamId.ifEmpty { "unknown" }, "PlayerHostActivity")
    }

   /**
    * The reconnector and rate matcher are reset first. The player is released only when the
    * activity is not in picture-in-picture, so a PiP window being destroyed keeps the view model's
    * player.
    */
   override fun onDestroy() {
       reconnector?.reset()
       rateMatcher?.reset()
       if (!inPipMode) viewModel.releasePlayer()
       
       // Log playback session end
       SupportTracking.endPlaybackSession(this)
       
       super.onDestroy()
   }

   @RequiresApi(Build.VERSION_CODES.N)
   override fun onPictureInPictureModeChanged(isInPip: Boolean, newConfig: Configuration) {
       super.onPictureInPictureModeChanged(isInPip, newConfig)
       inPipMode = isInPip
       viewModel.setUiVisible(!isInPip)
   }

   override fun onRestart() {
       super.onRestart()
       // Recreare sesiune când ne întoarcem din background/Home
       // (până aici activitatea a fost oprită cu totul).
       val channel = viewModel.selectedChannel.value ?: return
       // Clearing streamUrl is the same form handleReconnect uses for an expired session. The
       // player was only stopped in onStop, so it is reused here.
       viewModel.playChannel(channel.copy(streamUrl = ""))
       Log.d("PlayerHostActivity", "onRestart replaying ${channel.name}")
   }

   /**
    * The reconnector is reset before stopping so it does not act on a stopped player. Without the
    * skip flag, the stop is skipped in picture-in-picture so the small window keeps playing.
    * stopCoreSession is called after the player stops in both branches.
    */
   override fun onStop() {
       super.onStop()
       reconnector?.reset()
       if (skipReleaseOnStop) {
           skipReleaseOnStop = false
           viewModel.player.stop()
           viewModel.stopCoreSession()
           Log.d("PlayerHostActivity", "onStop stop player (MultiView)")
       } else if (!isInPictureInPictureMode) {
           runCatching { viewModel.player.stop() }
           viewModel.stopCoreSession()
           Log.d("PlayerHostActivity", "onStop stop player (fără release)")
       }
   }

   @RequiresApi(Build.VERSION_CODES.O)
   override fun onUserLeaveHint() {
       super.onUserLeaveHint()
       if (!supportsPictureInPicture() || isInPictureInPictureMode) return
       if (packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) return

       val params = PictureInPictureParams.Builder()
           .setAspectRatio(Rational(16, 9))
           .build()
       enterPictureInPictureMode(params)
   }

   @RequiresApi(Build.VERSION_CODES.O)
   private fun supportsPictureInPicture(): Boolean {
       return packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
   }

    /**
     * Maps the display HDR type constants to names; any other value comes out as "tip" plus the
     * number, such as "tip7".
     */
    private fun hdrTypeName(type: Int): CharSequence {
        return when (type) {
            1 -> "DolbyVision"
            2 -> "HDR10"
            3 -> "HLG"
            4 -> "HDR10+"
            else -> "tip$type"
        }
    }

    /**
     * An expired session with a selected channel starts a new session. If the session is not
     * expired or no channel is selected, the same stream jumps to its default (live) position and
     * is prepared again, which is needed after an error left the player idle.
     */
    private fun handleReconnect(mp: ExoPlayer, expired: Boolean) {
        val selected = viewModel.selectedChannel.value
        if (expired && selected != null) {
            Log.d(TAG, "Reconectare: sesiune nouă pentru ${selected.name}")
            viewModel.playChannel(selected.copy(streamUrl = ""))
        } else {
            Log.d(TAG, "Reconectare: același link, salt la live")
            mp.seekToDefaultPosition()
            mp.prepare()
            mp.play()
        }
    }

    /**
     * Used as the error dialog's retry: it replays the selected channel, or only prepares and
     * plays the current item when none is selected.
     */
    private fun resumeOrReplay(mp: ExoPlayer) {
        val selected = viewModel.selectedChannel.value
        if (selected != null) {
            viewModel.playChannel(selected.copy(streamUrl = ""))
        } else {
            mp.prepare()
            mp.play()
        }
    }

    private fun showPlaybackError(mp: ExoPlayer) {
        // The dialog's action runs resumeOrReplay with the same player instance created in
        // onCreate.
        PlaybackErrorDialog.show(this) { resumeOrReplay(mp) }
    }
}

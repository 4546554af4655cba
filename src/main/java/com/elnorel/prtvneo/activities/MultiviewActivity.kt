/*
 * Runs two live channels side by side, each in its own ExoPlayer with its own track selector, and
 * lets touch gestures or D-pad keys move focus, move the single audio output, zap channels or pick
 * one from a dialog list. Every channel change goes through startChannel. It sends grace for the
 * old server session, opens a new one with startLive, loads the returned URL and keeps a 30-second
 * heartbeat coroutine for that half. focusLeft, audioOnLeft, the two channel indexes, the session
 * ids and the play URLs are shared by the input handlers, switchAudio and startChannel.
 * exitMultiview and onDestroy release both players and send stop for any session still open.
 */
package com.elnorel.prtvneo.activities

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.ui.PlayerView
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.player.PlayerEngine
import com.elnorel.prtvneo.repository.CorePlayRepository
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Multi-View (2-stream split screen).
 *
 * Layout: 2 halves. Each half is an independent ExoPlayer-backed [PlayerView] with its own
 * logical session.
 *
 * Gestures:
 *  - Single tap on the unfocused half: focus that half + switch audio
 *  - Double tap: focus that half and open its channel picker
 *  - Vertical swipe (up/down): focus that half and zap next/previous channel
 *
 * D-pad / keyboard (TV):
 *  - D-pad Left: switch audio (and focus) to the left stream
 *  - D-pad Right: switch audio (and focus) to the right stream
 *  - D-pad Up / Down: zap next/previous channel on the focused half
 *  - D-pad Center / Enter: open channel picker for the focused half
 *  - Back: exit multiview
 *
 * Audio switch: the loser half's audio track is disabled and its volume muted, then after
 * [AUDIO_SWITCH_DELAY_MS] the winner's audio track is enabled and its volume restored.
 *
 * Each half gets its OWN ExoPlayer.
 */
class MultiviewActivity : AppCompatActivity() {

    /**
     * Created once in createPlayers, then released and set to null in exitMultiview or onDestroy;
     * the safe calls elsewhere turn later use into no-ops.
     */
    private var playerLeft: ExoPlayer? = null
    private var playerRight: ExoPlayer? = null
    /**
     * Each half has its own selector, so switchAudio can rebuild the parameters of one half
     * without touching the other.
     */
    private var trackSelectorLeft: DefaultTrackSelector? = null
    private var trackSelectorRight: DefaultTrackSelector? = null

    /**
     * Set from a successful startLive. Non-null means the half holds a server session that grace
     * or stop must end, and onStart resumes the right player only when sessionIdRight is set.
     */
    private var sessionIdLeft: String? = null
    private var sessionIdRight: String? = null
    /**
     * startChannel cancels the previous job for a half before it launches a new one, so two loops
     * never poll for the same half.
     */
    private var heartbeatJobLeft: Job? = null
    private var heartbeatJobRight: Job? = null
    /** The last startChannel of each half; the next one for that half waits for it to finish. */
    private var startJobLeft: Job? = null
    private var startJobRight: Job? = null

    /** Left half is the focused/active control pane. True = left owns input. */
    private var focusLeft: Boolean = true
    /** True = audio plays from the left half, false = from the right half. */
    private var audioOnLeft: Boolean = true
    /** Current channel index for each pane (-1 = empty / not loaded). */
    private var currentIndexLeft: Int = 0
    /**
     * -1 means the right half has no channel yet. zapChannel handles it specially, and
     * showChannelPicker turns it into 0 for scrolling; as an other-side index it matches no row.
     */
    private var currentIndexRight: Int = -1

    /** Channel ids / names / logo URLs passed in by the launching intent. */
    private var channelKeys: List<String> = emptyList()
    /**
     * Parallel to channelKeys by position; zapChannel reads names with getOrElse, so a shorter
     * names list gives an empty label instead of an exception.
     */
    private var channelNames: List<String> = emptyList()
    private var channelIcons: List<String> = emptyList()

    /**
     * An empty string means the half has no playable URL yet; startChannel and switchAudio use
     * isNotBlank on these to decide whether audio may move to a half.
     */
    private var playUrlLeft: String = ""
    private var playUrlRight: String = ""

    private lateinit var playerViewLeft: PlayerView
    private lateinit var playerViewRight: PlayerView
    private lateinit var borderLeft: View
    private lateinit var borderRight: View
    private lateinit var channelNameLeft: TextView
    private lateinit var channelNameRight: TextView
    private lateinit var audioIndicatorLeft: TextView
    private lateinit var audioIndicatorRight: TextView
    private lateinit var instructionsOverlay: TextView
    private lateinit var placeholderRight: TextView

    /**
     * Kept so a new picker can dismiss an older one and a selection can close the dialog.
     */
    private var pickerDialog: Dialog? = null

    /**
     * ARGB colours: opaque magenta for the focused half's border, translucent white for the other.
     */
    private val activeBorderColor = 0xFFFF00FF.toInt()
    private val inactiveBorderColor = 0x44FFFFFF

    /** Re-entrancy guard for [switchAudio]. */
    private var switchInProgress = false

    /**
     * Reads the channel data from the intent, builds both players, starts the left half on the
     * requested channel and fades out the hint overlay after 7 seconds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge with the system bars hidden.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // With transient-by-swipe behaviour, a swipe from the screen edge shows the bars briefly
        // and they then hide again.
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        setContentView(R.layout.activity_multiview)
        bindViews()

        // Missing extras become empty strings or empty lists, so the rest of the class never sees
        // a null list.
        val initialKey = intent.getStringExtra("channel_id").orEmpty()
        val initialName = intent.getStringExtra("channel_name").orEmpty()
        channelKeys = intent.getStringArrayListExtra("channel_list") ?: arrayListOf()
        channelNames = intent.getStringArrayListExtra("channel_names") ?: arrayListOf()
        channelIcons = intent.getStringArrayListExtra("channel_icons") ?: arrayListOf()

        // The right pane starts empty (placeholder) until the user zaps onto a second channel.
        currentIndexLeft = channelKeys.indexOf(initialKey).takeIf { it >= 0 } ?: 0

        // Must follow bindViews, because it attaches the new players to playerViewLeft and
        // playerViewRight.
        createPlayers()

        // With a blank key the left half stays idle. currentIndexLeft was still set: an initial
        // key not in the list gives indexOf -1, which falls back to 0, so the first zap moves on
        // from index 0.
        if (initialKey.isNotBlank()) {
            channelNameLeft.text = initialName
            channelNameLeft.visibility = View.VISIBLE
            startChannel(isLeft = true, initialKey, initialName)
        }
        // Default: left plays audio + is focused.
        focusLeft = true
        audioOnLeft = true
        // Paints the thick magenta border on the left half and shows only the left audio
        // indicator.
        updateFocusUI()

        // The UI mode picks the hint text that matches the input device, D-pad or touch.
        val isTV = (getSystemService(UI_MODE_SERVICE) as android.app.UiModeManager).currentModeType ==
            android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
        instructionsOverlay.text = if (isTV) getString(R.string.multiview_hint_tv) else getString(R.string.multiview_hint_touch)
        // Posted on the main looper. After 7000 ms the overlay fades over 500 ms and is then set
        // to GONE, so it no longer takes layout space.
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            instructionsOverlay.animate().alpha(0f).setDuration(500)
                .withEndAction { instructionsOverlay.visibility = View.GONE }.start()
        }, 7000)
    }

    /**
     * Must run after setContentView. It also attaches the gesture listeners, because those need
     * the container views.
     */
    private fun bindViews() {
        playerViewLeft = findViewById(R.id.playerViewLeft)
        playerViewRight = findViewById(R.id.playerViewRight)
        borderLeft = findViewById(R.id.borderLeft)
        borderRight = findViewById(R.id.borderRight)
        channelNameLeft = findViewById(R.id.channelNameLeft)
        channelNameRight = findViewById(R.id.channelNameRight)
        audioIndicatorLeft = findViewById(R.id.audioIndicatorLeft)
        audioIndicatorRight = findViewById(R.id.audioIndicatorRight)
        instructionsOverlay = findViewById(R.id.instructionsOverlay)
        placeholderRight = findViewById(R.id.placeholderRight)
        setupTouchGestures()
    }

    /**
     * Build a player for one half with its own TrackSelector so audio can be enabled/disabled
     * per stream.
     */
    private fun buildPlayer(trackSelector: DefaultTrackSelector, ua: String, token: String): ExoPlayer {
        // The HTTP client is requested from PlayerEngine with the access token and user agent. The
        // data source, renderers and load control for this player also come from PlayerEngine.
        val httpClient = PlayerEngine.okHttp(token, ua)
        val dataSourceFactory = PlayerEngine.dataSourceFactory(httpClient)
        val renderersFactory = PlayerEngine.renderersFactory(this)
        val loadControl = PlayerEngine.loadControl(this)

        return ExoPlayer.Builder(this, renderersFactory)
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(PlayerEngine.mediaSourceFactory(dataSourceFactory))
            .setLoadControl(loadControl).build()
            .apply {
                // handleAudioFocus is false, so the two players in this activity do not take audio
                // focus from each other. The audible half is chosen by the volume and track
                // parameters that switchAudio sets.
                setAudioAttributes(
                    androidx.media3.common.AudioAttributes.Builder()
                        .setContentType(androidx.media3.common.C.AUDIO_CONTENT_TYPE_MOVIE)
                        .setUsage(androidx.media3.common.C.USAGE_MEDIA).build(),
                    /* handleAudioFocus = */ false,
                )
                // Unplugging headphones does not pause either half.
                setHandleAudioBecomingNoisy(false)
                setPauseAtEndOfMediaItems(false)
                // Scale-to-fit keeps the whole video frame visible inside each half's surface.
                videoScalingMode = androidx.media3.common.C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                // Playback starts as soon as startChannel sets a media item and prepares the
                // player.
                playWhenReady = true
            }
    }

    /**
     * Gets a selector from PlayerEngine, copies its parameters into a builder, turns tunneling off,
     * disables the audio track type when !audioEnabled and applies the rebuilt parameters. switchAudio repeats the
     * same sequence at runtime for each half.
     */
    private fun buildTrackSelector(audioEnabled: Boolean): DefaultTrackSelector =
        PlayerEngine.trackSelector(this).apply {
            val parametersBuilder = buildUponParameters()
            parametersBuilder.setTunnelingEnabled(false)
            parametersBuilder.setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_AUDIO, !audioEnabled)
            setParameters(parametersBuilder.build())
        }

    private fun createPlayers() {
        // A missing access token becomes an empty string rather than null.
        val token = CoreTokenStore.instance.accessToken ?: ""
        // The user agent carries the installed app's version name, read from package info.
        val ua = "PRTV Neo ${packageManager.getPackageInfo(packageName, 0).versionName}"

        // The left half starts with audio enabled and the right half with it disabled, which
        // matches audioOnLeft = true set in onCreate.
        trackSelectorLeft = buildTrackSelector(audioEnabled = true)
        playerLeft = buildPlayer(trackSelectorLeft!!, ua, token).also {
            playerViewLeft.player = it
        }

        trackSelectorRight = buildTrackSelector(audioEnabled = false)
        playerRight = buildPlayer(trackSelectorRight!!, ua, token).also {
            // Also muted by volume, so the right half stays silent until switchAudio sets its
            // volume to 1.
            it.volume = 0f
            playerViewRight.player = it
        }

        // Labels only tag log lines so the two halves can be told apart.
        addErrorListener(playerLeft, "LEFT")
        addErrorListener(playerRight, "RIGHT")
        Log.d(TAG, "Players created: left=${playerLeft?.hashCode() ?: 0} right=${playerRight?.hashCode() ?: 0}")
    }

    /**
     * Does nothing when the player is null.
     */
    private fun addErrorListener(player: ExoPlayer?, label: String) {
        player?.addListener(object : Player.Listener {
            /**
             * A drop behind the live window snaps back to the live edge rather than erroring.
             */
            override fun onPlayerError(error: PlaybackException) {
                // For a live stream, seekToDefaultPosition moves to the live edge, and prepare
                // restarts loading after the error. Any other error is only logged, and the player
                // stays in its error state.
                if (error.cause is BehindLiveWindowException) {
                    Log.w(TAG, "$label BehindLiveWindowException — seeking to live")
                    player.seekToDefaultPosition()
                    player.prepare()
                } else {
                    Log.e(TAG, "$label player error: ${error.errorCodeName} ${error.message}")
                }
            }
        })
    }

    /**
     * Single source of truth for a half's logical channel change:
     *  1. grace the previous session,
     *  2. cancel the old heartbeat job,
     *  3. startLive in a fresh session,
     *  4. load the URL into the half's player and show the channel name,
     *  5. route audio to the new half when it is focused but doesn't hold audio and the other
     *     half has a URL,
     *  6. start a fresh heartbeat job.
     */
    private fun startChannel(isLeft: Boolean, channelKey: String, channelName: String) {
        // The player reference is read once at call time and reused after the network calls
        // finish.
        val player = if (isLeft) playerLeft else playerRight
        // Runs in lifecycleScope, so it is cancelled with the activity. Network calls switch to
        // the IO dispatcher, and player and view work return to Main. A quick second zap of the
        // same half waits for the first, so it graces that session and cancels its heartbeat.
        val previousStart = if (isLeft) startJobLeft else startJobRight
        val startJob = lifecycleScope.launch {
            previousStart?.join()
            val prevSession = if (isLeft) sessionIdLeft else sessionIdRight
            // The old session is sent grace before the new session starts. On a half's first
            // channel there is no previous session and this step is skipped.
            if (prevSession != null) {
                withContext(Dispatchers.IO) { CorePlayRepository.grace(prevSession) }
                Log.d(TAG, "${if (isLeft) "LEFT" else "RIGHT"} grace sent for $prevSession")
            }
            // The old loop stops before the session id field is replaced, so it never sends a
            // heartbeat for a session that has just been given grace.
            if (isLeft) heartbeatJobLeft?.cancel() else heartbeatJobRight?.cancel()

            val play = withContext(Dispatchers.IO) {
                CorePlayRepository.startLive(channelKey, true)
            }
            val url = play?.playUrl
            // On failure the half keeps its previous session id, URL and media, and no heartbeat
            // is restarted for it.
            if (play == null || url.isNullOrBlank()) {
                Log.e(TAG, "${if (isLeft) "LEFT" else "RIGHT"} startLive failed for $channelName")
                return@launch
            }

            // The new session and URL are stored before the player loads, so the heartbeat and
            // switchAudio see the new values.
            if (isLeft) {
                sessionIdLeft = play.sessionId
                playUrlLeft = url
            } else {
                sessionIdRight = play.sessionId
                playUrlRight = url
            }
            Log.d(TAG, "${if (isLeft) "LEFT" else "RIGHT"} startLive OK: session=${play.sessionId}")

            // Player and view calls must run on the main thread.
            withContext(Dispatchers.Main) {
                player?.run {
                    setMediaItem(MediaItem.fromUri(url))
                    prepare()
                    playWhenReady = true
                }

                // The right half's placeholder is hidden once it has its first channel.
                if (isLeft) {
                    channelNameLeft.text = channelName
                    channelNameLeft.visibility = View.VISIBLE
                } else {
                    channelNameRight.text = channelName
                    channelNameRight.visibility = View.VISIBLE
                    placeholderRight.visibility = View.GONE
                }

                // Route audio to this pane when it is focused but not the audio holder and the
                // other pane has a URL.
                val isFocused = (isLeft && focusLeft) || (!isLeft && !focusLeft)
                val isAudioHolder = (isLeft && audioOnLeft) || (!isLeft && !audioOnLeft)
                val otherHasVideo = if (isLeft) playUrlRight.isNotBlank() else playUrlLeft.isNotBlank()
                // Example: the right half is focused (focusLeft false), audio is still on the
                // left, and the left has a URL. Then isFocused is true, isAudioHolder is false and
                // otherHasVideo is true, so audio moves right. If the left had no URL, audio would
                // stay where it was.
                val shouldRoute = isFocused && !isAudioHolder && otherHasVideo
                if (shouldRoute) {
                    switchAudio(toLeft = isLeft)
                }
            }

            // Heartbeat every 30 s; a returned URL replaces the stored play URL.
            val heartbeatJob = lifecycleScope.launch(Dispatchers.IO) {
                // The loop ends when the job is cancelled or, at the check below, when the half's
                // session id has been cleared.
                while (isActive) {
                    // The wait comes first, so the first heartbeat goes out 30 s after the channel
                    // starts.
                    delay(30_000)
                    // The session id is read fresh on every pass. exitMultiview sets it to null,
                    // which breaks the loop even if the job is still active.
                    val sid = (if (isLeft) sessionIdLeft else sessionIdRight) ?: break
                    val newUrl = CorePlayRepository.heartbeat(sid)
                    if (newUrl != null) {
                        // A returned URL is written to the stored play URL, which switchAudio and
                        // startChannel read as the half's readiness flag.
                        if (isLeft) playUrlLeft = newUrl else playUrlRight = newUrl
                    } else {
                        Log.w(TAG, "${if (isLeft) "LEFT" else "RIGHT"} heartbeat failed for $sid")
                    }
                }
            }
            // The job is assigned after launch; the next startChannel for the same half cancels
            // it.
            if (isLeft) heartbeatJobLeft = heartbeatJob else heartbeatJobRight = heartbeatJob
        }
        if (isLeft) startJobLeft = startJob else startJobRight = startJob
    }

    /**
     * Switch the single audio source to the given half. The loser half's audio track is
     * disabled in its TrackSelector and its volume muted, then after [AUDIO_SWITCH_DELAY_MS]
     * the winner's audio track is re-enabled and its volume restored.
     */
    private fun switchAudio(toLeft: Boolean) {
        // A call made during the 350 ms switch window is dropped completely, including its focus
        // change.
        if (switchInProgress) return
        // This pane already owns audio: only move focus.
        if ((toLeft && audioOnLeft) || (!toLeft && !audioOnLeft)) {
            focusLeft = toLeft
            updateFocusUI()
            return
        }
        // Don't allow audio to jump to a pane that has no URL yet.
        val targetReady = if (toLeft) playUrlLeft.isNotBlank() else playUrlRight.isNotBlank()
        if (!targetReady) {
            focusLeft = toLeft
            updateFocusUI()
            return
        }

        // The guard is set before the coroutine starts, so repeated key presses cannot start a
        // second switch until phase 2 clears it.
        switchInProgress = true
        // Focus changes at once, but updateFocusUI runs only after phase 2, so the border and
        // indicator repaint together about 350 ms later.
        focusLeft = toLeft
        // Loser and winner are chosen once from toLeft. Example: toLeft = true makes the right
        // half the loser and the left half the winner.
        val loserSelector = if (toLeft) trackSelectorRight else trackSelectorLeft
        val loserPlayer = if (toLeft) playerRight else playerLeft
        val loserLabel = if (toLeft) "RIGHT" else "LEFT"
        val winnerSelector = if (toLeft) trackSelectorLeft else trackSelectorRight
        val winnerPlayer = if (toLeft) playerLeft else playerRight
        val winnerLabel = if (toLeft) "LEFT" else "RIGHT"

        // Runs on Main; delay suspends without blocking the UI thread.
        lifecycleScope.launch(Dispatchers.Main) {
            // Phase 1: disable and mute the loser half's audio.
            loserSelector?.let { selector ->
                val parametersBuilder = selector.buildUponParameters()
                // Audio disabled on the loser, the same value buildTrackSelector uses for audioEnabled =
                // false.
                parametersBuilder.setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_AUDIO, true)
                selector.setParameters(parametersBuilder.build())
            }
            // Muting by volume takes effect at once, alongside the parameter change.
            loserPlayer?.volume = 0f
            Log.d(TAG, "Audio switch: disabled audio on $loserLabel (loser, dynamic)")

            // Example: pressing D-pad Left at t = 0 mutes the right half immediately, and the left
            // half becomes audible at about t = 350 ms.
            delay(AUDIO_SWITCH_DELAY_MS)

            // Phase 2: bring the winner's audio live.
            winnerSelector?.let { selector ->
                val parametersBuilder = selector.buildUponParameters()
                // Audio enabled on the winner, the same value buildTrackSelector uses for audioEnabled
                // = true.
                parametersBuilder.setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_AUDIO, false)
                selector.setParameters(parametersBuilder.build())
            }
            winnerPlayer?.volume = 1f
            Log.d(TAG, "Audio switch: enabled audio on $winnerLabel (winner, dynamic)")

            // audioOnLeft changes only after the winner is live, so during the delay
            // startChannel's routing check still sees the old holder.
            audioOnLeft = toLeft
            updateFocusUI()
            switchInProgress = false
            Log.d(TAG, "Audio switch complete: audio on $winnerLabel")
        }
    }

    /**
     * The focused half gets a 3 dp magenta border and the other a 1 dp translucent one. The audio
     * indicator follows audioOnLeft, separately from focus, so focus and audio can sit on
     * different halves.
     */
    private fun updateFocusUI() {
        val leftAccent = if (focusLeft) activeBorderColor else inactiveBorderColor
        val rightAccent = if (focusLeft) inactiveBorderColor else activeBorderColor

        setBorder(borderLeft, leftAccent, thickness = if (focusLeft) 3 else 1)
        setBorder(borderRight, rightAccent, thickness = if (focusLeft) 1 else 3)

        audioIndicatorLeft.visibility = if (audioOnLeft) View.VISIBLE else View.GONE
        audioIndicatorRight.visibility = if (audioOnLeft) View.GONE else View.VISIBLE
    }

    private fun setBorder(view: View, color: Int, thickness: Int) {
        // Converts dp to px: thickness 3 at density 2.0 gives 6 px, and toInt truncates any
        // fraction.
        val px = (thickness * resources.displayMetrics.density).toInt()
        // A new drawable is built on each call. Its transparent fill means only the stroke is
        // drawn over the video.
        val shape = android.graphics.drawable.GradientDrawable().apply {
            setStroke(px, color)
            setColor(android.graphics.Color.TRANSPARENT)
        }
        view.background = shape
    }

    // ── Input ───────────────────────────────────────────────────────────────
    private fun setupTouchGestures() {
        // Touch goes to the containers, not to the PlayerViews. Each container gets its own
        // GestureDetector tied to one half.
        val leftContainer = findViewById<View>(R.id.leftContainer)
        val rightContainer = findViewById<View>(R.id.rightContainer)
        leftContainer.setOnTouchListener(createTouchListener(isLeft = true))
        rightContainer.setOnTouchListener(createTouchListener(isLeft = false))
    }

    /**
     * The returned listener passes every event to the detector and always consumes it, so the
     * container keeps receiving the whole gesture.
     */
    private fun createTouchListener(isLeft: Boolean): View.OnTouchListener {
        val detector = GestureDetector(
            this,
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true from onDown keeps GestureDetector tracking the gesture; without
                // it, taps, double taps and flings would not be reported.
                override fun onDown(e: MotionEvent) = true

                // Fires only after the double-tap timeout passes without a second tap, so a double
                // tap never also counts as a single tap.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // A tap on the unfocused half routes audio (and focus) to it.
                    if ((isLeft && !focusLeft) || (!isLeft && focusLeft)) {
                        switchAudio(isLeft)
                    }
                    return true
                }

                // Moves focus and audio through switchAudio, as a single tap does, then opens the
                // picker.
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    // Always pick from the pane that was double-tapped — the user has expressed
                    // intent for THAT pane, so make it the active target before opening the picker.
                    if (isLeft && !focusLeft || !isLeft && focusLeft) {
                        switchAudio(isLeft)
                    }
                    showChannelPicker()
                    return true
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float,
                ): Boolean {
                    // e1 can be null when the start of the gesture was not seen; such a fling is
                    // ignored.
                    if (e1 == null) return false
                    val deltaY = e2.y - e1.y
                    // Only a vertical swipe past the distance and speed thresholds zaps.
                    if (abs(deltaY) <= 80f || abs(velocityY) <= 200f) return false
                    // Swiping the unfocused half first moves focus to it, without moving audio, so
                    // the zap below acts on that half.
                    if ((isLeft && !focusLeft) || (!isLeft && focusLeft)) {
                        focusLeft = isLeft
                        updateFocusUI()
                    }
                    // Example: the finger moves from y = 500 to y = 380, so deltaY = -120, past
                    // the 80-pixel threshold, and forward is true. The thresholds are raw pixels
                    // and pixels per second, not dp.
                    zapChannel(forward = deltaY < 0f) // swipe up = next channel
                    return true
                }
            },
        )
        // Always returns true, whatever the detector reports.
        return View.OnTouchListener { _, event -> detector.onTouchEvent(event); true }
    }

    /**
     * Left and Right act only when focus is on the other half. Up, Down and Center/Enter act on
     * whichever half is focused, and Back ends multiview. These keys are consumed, and any other
     * key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> { if (!focusLeft) switchAudio(toLeft = true); true }
            KeyEvent.KEYCODE_DPAD_RIGHT -> { if (focusLeft) switchAudio(toLeft = false); true }
            KeyEvent.KEYCODE_DPAD_UP -> { zapChannel(forward = true); true }
            KeyEvent.KEYCODE_DPAD_DOWN -> { zapChannel(forward = false); true }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> { showChannelPicker(); true }
            KeyEvent.KEYCODE_BACK -> { exitMultiview(); true }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    private fun zapChannel(forward: Boolean) {
        // An empty list returns early, which also keeps nextIndex from computing modulo zero.
        if (channelKeys.isEmpty()) return
        if (focusLeft) {
            // Passing the right half's index as skipIndex keeps the left half off the channel the
            // right half is showing.
            currentIndexLeft = nextIndex(currentIndexLeft, forward, skipIndex = currentIndexRight)
            startChannel(
                isLeft = true,
                channelKeys[currentIndexLeft],
                channelNames.getOrElse(currentIndexLeft) { "" },
            )
        } else {
            // The right half's first zap ignores direction and takes the channel after the left
            // one. Example: with 10 channels, left at 4 gives 5, and left at 9 wraps to 0.
            currentIndexRight = if (currentIndexRight == -1) (currentIndexLeft + 1) % channelKeys.size else nextIndex(currentIndexRight, forward, skipIndex = currentIndexLeft)
            startChannel(
                isLeft = false,
                channelKeys[currentIndexRight],
                channelNames.getOrElse(currentIndexRight) { "" },
            )
        }
    }

    /**
     * Steps one position with wraparound and jumps one more step if it lands on skipIndex. Example
     * with size 5: forward from 4 gives 0, or 1 if skipIndex is 0; backward from 0 gives 4.
     */
    private fun nextIndex(current: Int, forward: Boolean, skipIndex: Int): Int {
        var next = if (forward) (current + 1) % channelKeys.size else (current - 1 + channelKeys.size) % channelKeys.size
        if (next == skipIndex) {
            next = if (forward) (next + 1) % channelKeys.size else (next - 1 + channelKeys.size) % channelKeys.size
        }
        return next
    }

    private fun showChannelPicker() {
        // Does nothing without channel names.
        if (channelNames.isEmpty()) return
        // Only one picker is open at a time; an older one is dismissed first.
        pickerDialog?.dismiss()

        // Can be -1 when the right half is empty, which then matches no row.
        val otherSideIndex = if (focusLeft) currentIndexRight else currentIndexLeft
        // An empty half (-1) is treated as index 0 for the highlight badge and the initial scroll.
        val currentIndex = (if (focusLeft) currentIndexLeft else currentIndexRight).let { if (it < 0) 0 else it }
        val titleText = getString(
            R.string.multiview_pick_channel,
            getString(if (focusLeft) R.string.multiview_left else R.string.multiview_right),
        )

        // The local dp helper converts layout sizes with the screen density, like setBorder.
        val dp = resources.displayMetrics.density
        fun Int.dp() = (this * dp).toInt()

        val root = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            setBackgroundColor(0xE6111111.toInt())
            setPadding(16.dp(), 12.dp(), 16.dp(), 12.dp())
        }

        val header = TextView(this).apply {
            text = titleText
            setTextColor(0xFFFF00FF.toInt())
            textSize = 16f
            setPadding(8.dp(), 4.dp(), 8.dp(), 12.dp())
            setTypeface(Typeface.DEFAULT_BOLD)
        }
        root.addView(header)

        val divider = android.view.View(this).apply {
            setBackgroundColor(0x33FFFFFF)
            layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                1.dp(),
            )
        }
        root.addView(divider)

        // Focusable, with FOCUS_AFTER_DESCENDANTS, so D-pad focus goes to the rows first and falls
        // back to the list only when no row can take it.
        val recycler = androidx.recyclerview.widget.RecyclerView(this).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this@MultiviewActivity)
            setHasFixedSize(true)
            isFocusable = true
            descendantFocusability = android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS
            adapter = ChannelPickerAdapter(
                names = channelNames,
                icons = channelIcons,
                currentIndex = currentIndex,
                otherSideIndex = otherSideIndex,
                onSelect = { index ->
                    if (index == otherSideIndex) {
                        // Picking the other half's channel only shows a toast; the dialog stays
                        // open.
                        Toast.makeText(this@MultiviewActivity, getString(R.string.multiview_already_other), Toast.LENGTH_SHORT).show()
                    } else {
                        pickerDialog?.dismiss()
                        // Record the chosen index for the focused pane, then tune it.
                        if (focusLeft) currentIndexLeft = index else currentIndexRight = index
                        startChannel(focusLeft, channelKeys[index], channelNames[index])
                    }
                },
            )
        }
        // A fixed 420 dp height; longer lists scroll inside the recycler.
        root.addView(
            recycler,
            android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                420.dp(),
            ),
        )

        // A translucent theme with a transparent window background, 380 dp wide, placed against
        // the focused half's edge and dimming what is behind it to 40%.
        val dialog = android.app.Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.setContentView(root)
        dialog.setCancelable(true)
        dialog.window?.apply {
            setLayout(380.dp(), android.view.WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(if (focusLeft) android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL else android.view.Gravity.END or android.view.Gravity.CENTER_VERTICAL)
            setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0x00000000))
            setDimAmount(0.4f)
            addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        dialog.show()
        pickerDialog = dialog
        // The row for currentIndex exists only after layout, so the focus request is posted. If
        // that row is not bound by then, focus stays where it was.
        recycler.scrollToPosition(currentIndex)
        recycler.post {
            recycler.findViewHolderForAdapterPosition(currentIndex)?.itemView?.requestFocus()
        }
    }

    /**
     * Builds the picker rows in code. The highlight badge marks the focused half's channel, and a
     * dimmed badge marks the channel on the other half.
     */
    inner class ChannelPickerAdapter(
        private val names: List<String>,
        private val icons: List<String>,
        private val currentIndex: Int,
        private val otherSideIndex: Int,
        private val onSelect: (Int) -> Unit,
    ) : androidx.recyclerview.widget.RecyclerView.Adapter<ChannelPickerAdapter.VH>() {

        /**
         * The child indexes must match the order in which onCreateViewHolder adds the logo, name
         * and badge.
         */
        inner class VH(val row: android.widget.LinearLayout) : androidx.recyclerview.widget.RecyclerView.ViewHolder(row) {
            val logo: ImageView = row.getChildAt(0) as ImageView
            val nameText: TextView = row.getChildAt(1) as TextView
            val badge: TextView = row.getChildAt(2) as TextView
        }

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): VH {
            val dp = parent.resources.displayMetrics.density
            fun Int.dp() = (this * dp).toInt()

            val row = android.widget.LinearLayout(parent.context).apply {
                orientation = android.widget.LinearLayout.HORIZONTAL
                gravity = android.view.Gravity.CENTER_VERTICAL
                setPadding(12.dp(), 8.dp(), 12.dp(), 8.dp())
                isFocusable = true
                isFocusableInTouchMode = true
                isClickable = true
                // A focused row gets a translucent magenta background, which is cleared when focus
                // leaves.
                setOnFocusChangeListener { view, hasFocus ->
                    view.setBackgroundColor(if (hasFocus) 0x44FF00FF else 0)
                }
            }
            val logo = ImageView(parent.context).apply {
                layoutParams = android.widget.LinearLayout.LayoutParams(48.dp(), 36.dp()).apply { marginEnd = 12.dp() }
                scaleType = ImageView.ScaleType.FIT_CENTER
                setBackgroundColor(0x22FFFFFF)
            }
            val nameText = TextView(parent.context).apply {
                // Zero width with weight 1 lets the name take the space between the logo and the
                // badge, ellipsized to one line.
                layoutParams = android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                textSize = 15f
                setTextColor(0xFFFFFFFF.toInt())
                maxLines = 1
                ellipsize = android.text.TextUtils.TruncateAt.END
            }
            val badge = TextView(parent.context).apply {
                layoutParams = android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginStart = 8.dp() }
                textSize = 11f
                setPadding(6.dp(), 2.dp(), 6.dp(), 2.dp())
            }
            row.addView(logo)
            row.addView(nameText)
            row.addView(badge)
            return VH(row)
        }

        /**
         * The row count follows names, not icons or keys.
         */
        override fun getItemCount() = names.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.nameText.text = names[position]
            // The icons list may be shorter than names. A missing or blank icon clears the image,
            // so a recycled row does not keep another channel's logo.
            val icon = icons.getOrNull(position).orEmpty()
            if (icon.isNotBlank()) {
                loadImageAsync(holder.logo, icon)
            } else {
                holder.logo.setImageDrawable(null)
            }
            when {
                // When a row is both current and other-side, the current badge wins; the dimming
                // below depends only on otherSideIndex.
                position == currentIndex -> {
                    holder.badge.text = "●"
                    holder.badge.setTextColor(0xFFFF00FF.toInt())
                    holder.badge.visibility = View.VISIBLE
                }
                position == otherSideIndex -> {
                    holder.badge.text = "◄►"
                    holder.badge.setTextColor(0x88FFFFFF.toInt())
                    holder.badge.visibility = View.VISIBLE
                }
                else -> holder.badge.visibility = View.GONE
            }
            // A dimmed row can still be clicked; onSelect answers it with a toast.
            holder.row.alpha = if (position == otherSideIndex) 0.4f else 1.0f
            // Listeners are set again on every bind, so a recycled row always reports its current
            // position.
            holder.row.setOnClickListener { onSelect(position) }
            // Only Center or Enter on ACTION_DOWN selects the row. Other keys return false, so
            // D-pad navigation within the list keeps working.
            holder.row.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN &&
                    (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    onSelect(position)
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Downloads on the IO dispatcher with 3-second connect and read timeouts. If decodeStream
     * cannot decode the data it returns null, and the image view is then cleared.
     */
    private fun loadImageAsync(imageView: ImageView, url: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val conn = java.net.URL(url).openConnection() as java.net.HttpURLConnection
                conn.connectTimeout = 3000
                conn.readTimeout = 3000
                // Disconnects once the stream has been decoded, or when reading fails.
                val bitmap = try { android.graphics.BitmapFactory.decodeStream(conn.inputStream) } finally { conn.disconnect() }
                withContext(Dispatchers.Main) {
                    imageView.setImageBitmap(bitmap)
                }
            } catch (e: Exception) {
                // Logo load failures are ignored.
            }
        }
    }

    /**
     * Cancels heartbeats, detaches and releases both players, then clears the session ids before
     * sending stop. The ids are copied to locals first, so the stop calls still have them while
     * any heartbeat loop breaks on null. onDestroy then finds nothing left to stop.
     */
    private fun exitMultiview() {
        heartbeatJobLeft?.cancel()
        heartbeatJobRight?.cancel()
        playerViewLeft.player = null
        playerViewRight.player = null
        playerLeft?.release()
        playerRight?.release()
        playerLeft = null
        playerRight = null
        Log.d(TAG, "exitMultiview: players released")
        val sidLeft = sessionIdLeft
        val sidRight = sessionIdRight
        sessionIdLeft = null
        sessionIdRight = null
        // The stop requests run on IO in their own scope, which finishing the activity does not
        // cancel, after the fields have already been cleared.
        CoroutineScope(Dispatchers.IO).launch {
            sidLeft?.let { CorePlayRepository.stop(it) }
            sidRight?.let { CorePlayRepository.stop(it) }
        }
        finish()
    }

    override fun onStart() {
        super.onStart()
        playerLeft?.play()
        // The right player is resumed only when it holds a session, so an empty right half stays
        // idle.
        playerRight?.takeIf { sessionIdRight != null }?.play()
    }

    override fun onStop() {
        super.onStop()
        // Both halves pause while the activity is not visible, and onStart resumes them.
        playerLeft?.pause()
        playerRight?.pause()
    }

    /**
     * Repeats the cleanup from exitMultiview for exits that do not come through Back. Stop is sent
     * only for session ids still set; after exitMultiview both are null, so nothing is sent twice.
     */
    override fun onDestroy() {
        heartbeatJobLeft?.cancel()
        heartbeatJobRight?.cancel()
        playerViewLeft.player = null
        playerViewRight.player = null
        playerLeft?.release()
        playerRight?.release()
        playerLeft = null
        playerRight = null
        val sidLeft = sessionIdLeft
        val sidRight = sessionIdRight
        if (sidLeft != null || sidRight != null) {
            CoroutineScope(Dispatchers.IO).launch {
                sidLeft?.let { CorePlayRepository.stop(it) }
                sidRight?.let { CorePlayRepository.stop(it) }
            }
        }
        // super.onDestroy runs last, after the player cleanup.
        super.onDestroy()
    }

    companion object {
        private const val TAG = "MultiviewActivity"
        /**
         * The gap between muting the loser half and bringing the winner's audio live in
         * switchAudio.
         */
        private const val AUDIO_SWITCH_DELAY_MS = 350L
    }
}

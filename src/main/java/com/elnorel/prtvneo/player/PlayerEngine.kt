/*
 * Builds and configures a Media3 ExoPlayer for live HLS playback, tuned by a device tier. The tier
 * comes from DeviceProfileDetector data and a QualityProfile, and it sets the buffer sizes, track
 * limits, tunneling and whether subtitles are disabled. Requests flow from okHttp into
 * dataSourceFactory, then into the HLS media source that buildPlayer creates with
 * SmartLoadErrorPolicy. The caller creates the track selector, renderers factory and load control,
 * passes them to buildPlayer, then hands a liveItem to prepareLive. prefer2160pIfAvailable only
 * has an effect once tracks are known, and attachLogging adds diagnostic listeners to a built
 * player.
 */
package com.elnorel.prtvneo.player

import android.app.ActivityManager
import android.content.Context
import android.media.MediaCodecList
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistParserFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import okhttp3.ConnectionPool
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Construieste si expune un ExoPlayer pentru stream-uri HLS LIVE.
 *
 * Caracteristici cheie:
 * - "Live edge preference": mentine playback-ul aproape de capatul live (LIVE_TARGET_OFFSET_MS),
 *   in range [LIVE_MIN_OFFSET_MS, LIVE_MAX_OFFSET_MS]. Daca devine prea mult in urma,
 *   player-ul accelereaza usor; daca e prea mult inainte, incetineste.
 * - Buffer dimensionat dupa tier-ul dispozitivului (LEGACY / MODERN_TV / MODERN_MOBILE).
 * - Smart load-error policy: minim 6 reincercari, cu intarziere crescatoare.
 * - Connection pool generos pentru paralelism pe CDN-uri HLS.
 */
@OptIn(UnstableApi::class)
object PlayerEngine {

  /**
   * Default distance behind the live edge for liveItem; the minimum and maximum below bound how
   * far the speed control may move it.
   */
  const val LIVE_TARGET_OFFSET_MS = 12_000L
  private const val LIVE_MIN_OFFSET_MS = 8_000L
  private const val LIVE_MAX_OFFSET_MS = 20_000L

  /**
   * COMPATIBILITY always maps to LEGACY, PERFORMANCE maps to a modern tier based only on isTv, and
   * AUTO lets the device checks in tier decide.
   */
  enum class QualityProfile {
    AUTO,
    PERFORMANCE,
    COMPATIBILITY,
  }

  /**
   * The tier is always evaluated with AUTO here, so a user profile passed to trackSelector does
   * not change buffer sizes.
   */
  fun loadControl(context: Context): LoadControl {
    val tier = tier(context, QualityProfile.AUTO)
    val builder = DefaultLoadControl.Builder()

    when (tier) {
      Tier.MODERN_TV -> {
        // Arguments are min buffer, max buffer, buffer needed to start and buffer needed after a
        // rebuffer, all in ms; on TV playback starts after 1 s buffered but resumes only after 6 s
        // once it has stalled.
        builder.setBufferDurationsMs(
          6_000,
          25_000,
          1_000,
          6_000,
        )
      }
      Tier.MODERN_MOBILE -> {
        // Mobile keeps a larger minimum buffer (10 s) but resumes after a stall with only 3 s
        // buffered.
        builder.setBufferDurationsMs(
          10_000,
          30_000,
          1_200,
          3_000,
        )
      }
      Tier.LEGACY -> {
        builder.setBufferDurationsMs(
          8_000,
          26_000,
          1_000,
          3_000,
        )
      }
    }
    // No back buffer is retained, so media behind the playhead is dropped and seeking back has to
    // download it again.
    return builder
      .setBackBuffer(0, false)
      .build()
  }

  /**
   * With decoder fallback, a decoder that fails to initialise is replaced by the next capable one;
   * extension renderers are allowed but rank after the platform renderers of the same type.
   */
  fun renderersFactory(context: Context): DefaultRenderersFactory =
    DefaultRenderersFactory(context)
      .setEnableDecoderFallback(true)
      .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)

  /**
   * Combines display size, the TV flag, HEVC decoder support and the tier into one set of selector
   * parameters, applied once when the selector is created.
   */
  fun trackSelector(context: Context, profile: QualityProfile = QualityProfile.AUTO): DefaultTrackSelector {
    val caps = displayCaps(context)
    val profileInfo = DeviceProfileDetector.readInfo(context)
    val tier = tier(context, profile)
    return DefaultTrackSelector(context).apply {
      // Mixed MIME adaptiveness is off, so adaptive switching stays within one video codec; the
      // video size cap equals the real display pixels unless the panel counts as 4K.
      setParameters(
        buildUponParameters()
          .setAllowVideoMixedMimeTypeAdaptiveness(false)
          // LEGACY: audio limitat la stereo.
          .setMaxAudioChannelCount(
            if (tier == Tier.LEGACY == true) 2 else Int.MAX_VALUE,
          )
          .setMaxVideoSize(
            /* maxWidth   */ if (caps.is4K) Int.MAX_VALUE else caps.width,
            /* maxHeight  */ if (caps.is4K) Int.MAX_VALUE else caps.height,
          )
          .setPreferredVideoMimeTypes(
            // Pe TV cu decoder HEVC preferăm H.265, altfel H.264.
            *if (profileInfo.isTv && supportsMime("video/hevc") == true) {
              // HEVC is listed first only on a TV with an HEVC decoder, so such a TV picks H.265
              // renditions when a playlist offers both codecs.
              arrayOf("video/hevc", "video/avc")
            } else {
              // Every other device prefers H.264, and HEVC remains the second choice.
              arrayOf("video/avc", "video/hevc")
            },
          )
          .setTunnelingEnabled(tier == Tier.MODERN_TV && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q == true)
          .build(),
      )
    }
  }

  data class DisplayCaps(val width: Int, val height: Int, val is4K: Boolean)

  /** Citeste real metrics ale display-ului principal si flag-ul is4K. */
  private fun displayCaps(context: Context): DisplayCaps {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    @Suppress("DEPRECATION")
    wm.defaultDisplay.getRealMetrics(metrics)
    val w = metrics.widthPixels
    val h = metrics.heightPixels
    /**
     * The shorter side is checked, so only a panel at least 2160 pixels on both sides counts as 4K
     * and lifts the video size cap.
     */
    val is4k = min(w, h) >= 2160
    return DisplayCaps(w, h, is4k)
  }

  /**
   * Scans only decoders among the regular codecs and matches the MIME type case-insensitively; any
   * exception during the scan yields false, so HEVC is simply not preferred.
   */
  private fun supportsMime(mime: String): Boolean = runCatching {
    MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
      !info.isEncoder && info.supportedTypes.any { it.equals(mime, ignoreCase = true) == true }
    }
  }.getOrDefault(false)

  /**
   * The tier is fixed to AUTO, which matches loadControl; the track selector, renderers factory
   * and load control come from the caller.
   */
  @UnstableApi
  fun buildPlayer(
    context: Context,
    okHttp: OkHttpClient,
    dataSource: DataSource.Factory,
    trackSelector: DefaultTrackSelector,
    renderersFactory: DefaultRenderersFactory,
    loadControl: LoadControl = loadControl(context),
  ): ExoPlayer {
    val qualityProfile = QualityProfile.AUTO
    val tier = tier(context, qualityProfile)
    val audioAttributes = AudioAttributes.Builder()
      .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
      .setUsage(C.USAGE_MEDIA)
      .build()

    // Speed stays within 0.995 to 1.005, so closing a 1 s drift from the target takes about 200 s
    // at 1.005. Speed is re-evaluated at most every 500 ms and held at 1.0 within 20 ms of the
    // target. Each rebuffer moves the target 500 ms further back, so 12 s becomes 13 s after two
    // stalls.
    val liveConfig = DefaultLivePlaybackSpeedControl.Builder()
      .setFallbackMinPlaybackSpeed(0.995f)
      .setFallbackMaxPlaybackSpeed(1.005f)
      .setMinUpdateIntervalMs(500)
      .setMaxLiveOffsetErrorMsForUnitSpeed(20)
      .setTargetLiveOffsetIncrementOnRebufferMs(500)
      .build()

    val exoPlayerBuilder = ExoPlayer.Builder(context, renderersFactory)
      .setTrackSelector(trackSelector)
      .setMediaSourceFactory(mediaSourceFactory(dataSource))
      .setLoadControl(loadControl)
      .setBandwidthMeter(DefaultBandwidthMeter.getSingletonInstance(context))
      .setUseLazyPreparation(true)
      .setLivePlaybackSpeedControl(liveConfig)
    return exoPlayerBuilder.build().apply {
      setAudioAttributes(audioAttributes, true)
      setHandleAudioBecomingNoisy(true)
      setPauseAtEndOfMediaItems(false)
      setSkipSilenceEnabled(false)
      setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)

      val analytics = defaultAnalytics()
      addAnalyticsListener(analytics)
      // Playback starts as soon as prepare has been called and enough is buffered; prepareLive
      // sets this again.
      playWhenReady = true

      // Called with no arguments, setPreferredAudioMimeTypes clears any audio MIME preference;
      // disabling the text track type means no subtitle track is selected.
      if (tier == Tier.LEGACY == true) {
        // LEGACY: fara piste de subtitrare.
        trackSelectionParameters = trackSelectionParameters.buildUpon()
          .setPreferredAudioMimeTypes()
          .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
          .build()
      }
    }
  }

  @UnstableApi
  fun liveItem(
    url: String,
    title: String? = null,
    context: Context? = null,
    profile: QualityProfile = QualityProfile.AUTO,
  ): MediaItem {
    val dynamicConfig = MediaItem.LiveConfiguration.Builder()
      .setTargetOffsetMs(LIVE_TARGET_OFFSET_MS)
      .setMinOffsetMs(LIVE_MIN_OFFSET_MS)
      .setMaxOffsetMs(LIVE_MAX_OFFSET_MS)
      .setMinPlaybackSpeed(0.995f)
      .setMaxPlaybackSpeed(1.005f)
      .build()
    // When title is null, the URL doubles as the media ID.
    return MediaItem.Builder()
      .setUri(url)
      .setMediaId(title ?: url)
      .setLiveConfiguration(dynamicConfig)
      .build()
  }

  /**
   * setMediaItem replaces whatever the player held, and it must run before prepare so the new item
   * is the one that gets loaded.
   */
  fun prepareLive(player: ExoPlayer, item: MediaItem) {
    player.setMediaItem(item)
    player.prepare()
    player.playWhenReady = true
  }

  /** Forteaza selectia pistelor video de cel putin 2160p, daca exista. */
  fun prefer2160pIfAvailable(player: ExoPlayer) {
    // Before tracks are available the group list is empty and the method changes nothing.
    val tracks = player.currentTracks ?: return
    for (group in tracks.groups) {
      if (group.type == C.TRACK_TYPE_VIDEO) {
        // A track of unknown height reports a negative value and is excluded; all qualifying
        // indices are kept so the player can still adapt among 2160p renditions.
        val indices = (0 until group.length).filter { group.getTrackFormat(it).height >= 2160 }
        if (indices.isNotEmpty()) {
          // Only the first video group with a 2160p track gets the override, replacing every
          // earlier video override; if no group qualifies, existing overrides stay as they are.
          val override = TrackSelectionOverride(group.mediaTrackGroup, indices)
          player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
            .addOverride(override)
            .build()
          return
        }
      }
    }
  }

  fun okHttp(token: String, userAgent: String): OkHttpClient {
    // Rezolvare prin DNS-ul sistemului; esecul apare ca IOException.
    val smartDns = object : Dns {
      // Any exception from the system resolver is turned into an empty result, which then becomes
      // an IOException naming the host.
      override fun lookup(hostname: String): List<InetAddress> {
        val addresses = ArrayList<InetAddress>()
        runCatching { Dns.SYSTEM.lookup(hostname) }.onSuccess { addresses.addAll(it) }
        if (addresses.isEmpty()) {
          throw IOException("DNS failed for $hostname")
        }
        return addresses
      }
    }
    // Connect times out after 8 s, and reads and writes after 10 s. HTTP/2 connections are pinged
    // every 15 s, and up to 12 idle connections are kept for 45 s.
    return OkHttpClient.Builder()
      .followRedirects(true)
      .followSslRedirects(true)
      .retryOnConnectionFailure(true)
      .connectTimeout(8L, TimeUnit.SECONDS)
      .readTimeout(10L, TimeUnit.SECONDS)
      .writeTimeout(10L, TimeUnit.SECONDS)
      .pingInterval(15L, TimeUnit.SECONDS)
      .connectionPool(ConnectionPool(12, 45L, TimeUnit.SECONDS))
      .dns(smartDns)
      .addInterceptor(Interceptor { chain ->
        chain.proceed(
          chain.request().newBuilder()
            .header("User-Agent", userAgent)
            // An empty token, as external playback passes, sends no Authorization header.
            .apply { if (token.isNotEmpty()) header("Authorization", "Bearer $token") }
            .build(),
        )
      })
      .build()
  }

  @OptIn(UnstableApi::class)
  fun dataSourceFactory(okHttp: OkHttpClient): DataSource.Factory =
    OkHttpDataSource.Factory(okHttp)

  /**
   * Chunkless preparation lets the source prepare from playlist attributes without first fetching
   * media segments.
   */
  @OptIn(UnstableApi::class)
  fun mediaSourceFactory(dataSource: DataSource.Factory): MediaSource.Factory =
    HlsMediaSource.Factory(dataSource)
      .setAllowChunklessPreparation(true)
      .setPlaylistParserFactory(DefaultHlsPlaylistParserFactory())
      .setLoadErrorHandlingPolicy(SmartLoadErrorPolicy())

  @UnstableApi
  private fun defaultAnalytics(): AnalyticsListener = object : AnalyticsListener {
    override fun onPlaybackStateChanged(eventTime: EventTime, state: Int) {
      Log.d("PlayerDiag", "state=${stateName(state)}")
    }

    override fun onPlayerError(eventTime: EventTime, error: PlaybackException) {
      Log.e("PlayerDiag", "error=${error.errorCodeName} ${error.message}", error)
    }

    override fun onDroppedVideoFrames(eventTime: EventTime, droppedFrames: Int, elapsedMs: Long) {
      // Zero-frame reports are skipped so the warning appears only when frames were actually lost.
      if (droppedFrames > 0) {
        Log.w("PlayerDiag", "dropped=$droppedFrames in ${elapsedMs}ms")
      }
    }

    override fun onBandwidthEstimate(eventTime: EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
      Log.d("PlayerDiag", "bw=${bitrateEstimate / 1000} kbps load=${totalLoadTimeMs}ms")
    }
  }

  /**
   * State values outside the four known constants are logged as their raw number.
   */
  private fun stateName(state: Int): String =
    when (state) {
      Player.STATE_IDLE -> "IDLE"
      Player.STATE_BUFFERING -> "BUFFERING"
      Player.STATE_READY -> "READY"
      Player.STATE_ENDED -> "ENDED"
      else -> state.toString()
    }

  @UnstableApi
  class SmartLoadErrorPolicy : DefaultLoadErrorHandlingPolicy() {
    /**
     * Every data type, playlists and segments alike, gets at least 6 retries.
     */
    override fun getMinimumLoadableRetryCount(dataType: Int): Int = 6
    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
      val base = super.getRetryDelayMsFor(loadErrorInfo)
      // TIME_UNSET means the default policy treats the error as not retryable, and passing it
      // through makes the load fail without waiting.
      if (base == C.TIME_UNSET) return base
      val nudge = loadErrorInfo.errorCount.times(250L)
      // For retryable errors, the delay is the larger of the default and 250 ms per error so far. For example, the third
      // error waits at least 750 ms, and a larger default delay still wins.
      return max(nudge, base)
    }
  }

  /**
   * Integer division rounds down, so a device reporting 3.8 GiB counts as 3.
   */
  private fun totalRamGb(context: Context): Int {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo().also(manager::getMemoryInfo)
    return (memoryInfo.totalMem / (1024L * 1024L * 1024L)).toInt()
  }

  /**
   * Checks run in order and the first match wins. For example, a TV on API 30 with 2 GB that isn't
   * a known high-end model falls through to LEGACY, while a 4 GB phone on API 29 gets
   * MODERN_MOBILE. Being a known high-end model does not override the SDK, RAM or weak-box checks.
   */
  private fun tier(context: Context, userProfile: QualityProfile = QualityProfile.AUTO): Tier {
    val info = DeviceProfileDetector.readInfo(context)
    val known = DeviceProfileDetector.isKnownGoodHighEnd(info)
    val weak = DeviceProfileDetector.isLikelyWeakBox(info)
    return when (userProfile) {
      QualityProfile.COMPATIBILITY -> Tier.LEGACY
      QualityProfile.PERFORMANCE -> if (info.isTv) Tier.MODERN_TV else Tier.MODERN_MOBILE
      QualityProfile.AUTO -> when {
        info.sdk <= Build.VERSION_CODES.P -> Tier.LEGACY
        info.ramGb < 2 -> Tier.LEGACY
        weak -> Tier.LEGACY
        info.isTv && (info.ramGb >= 3 || known) -> Tier.MODERN_TV
        info.isTv -> Tier.LEGACY
        else -> Tier.MODERN_MOBILE
      }
    }
  }

  enum class Tier {
    LEGACY,
    MODERN_MOBILE,
    MODERN_TV,
  }

  /** Debug hook: re-evaluates the tier decision without touching ExoPlayer. */
  fun debugDetermineTier(context: Context, profile: QualityProfile = QualityProfile.AUTO): Tier {
    // Reads the device info again on every call and applies the same rules loadControl and
    // trackSelector use.
    return tier(context, profile)
  }

  /**
   * Reads the current UI mode, separately from the isTv value in DeviceProfileDetector data that
   * tier relies on.
   */
  fun isTv(context: Context): Boolean {
    val uiMode = context.getSystemService(Context.UI_MODE_SERVICE) as android.app.UiModeManager
    return uiMode.currentModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
  }

  /** Ataseaza listenere de diagnostic: codec/HDR, erori si dimensiunea video. */
  fun attachLogging(player: ExoPlayer) {
    // Each call adds new listeners and nothing removes them, so calling it twice on one player
    // doubles every log line.
    player.addAnalyticsListener(object : AnalyticsListener {
      override fun onVideoInputFormatChanged(
        eventTime: EventTime, format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
      ) {
        val colourInfo = format.colorInfo
        // Without colour info the transfer shows as unknown; constants other than PQ, HLG and SDR
        // are printed as their number.
        val transferStr = when (val transfer = colourInfo?.colorTransfer) {
          C.COLOR_TRANSFER_ST2084 -> "HDR10/PQ"
          C.COLOR_TRANSFER_HLG -> "HLG"
          C.COLOR_TRANSFER_SDR -> "SDR"
          null -> "necunoscut"
          else -> "transfer=$transfer"
        }
        android.util.Log.i("HdrDiag", buildString {
          append("stream: ")
          append(format.sampleMimeType)
          append(" ${format.width}x${format.height}")
          append(" codecs=${format.codecs}")
          append(" transfer=$transferStr")
          append(" space=${colourInfo?.colorSpace}")
          append(" range=${colourInfo?.colorRange}")
          // Reads the selector's current parameters, and logs null when the selector isn't a
          // DefaultTrackSelector.
          append(" tunneling=${(player.trackSelector as? DefaultTrackSelector)?.parameters?.tunnelingEnabled}")
        })
      }

      override fun onVideoDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long,
      ) {
        android.util.Log.i("HdrDiag", "decodor video: $decoderName")
      }
    })

    player.addListener(object : Player.Listener {
      // This reports the same error events as the analytics listener from buildPlayer, so with
      // both attached an error is logged twice under different tags.
      override fun onPlayerError(error: PlaybackException) {
        android.util.Log.e("PlayerEngine", "Player error: ${error.errorCodeName} / ${error.message}")
      }

      override fun onVideoSizeChanged(videoSize: VideoSize) {
        android.util.Log.d("PlayerEngine", "Video size: ${videoSize.width}x${videoSize.height}")
      }
    })
  }
}

package com.elnorel.prtvneo.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData

/**
 * Quality-of-experience observer for a playback session.
 *
 * Listens to the player's analytics events and keeps counters for stalls,
 * dropped frames, bandwidth and bitrate; [snapshot] reports them and [ack]
 * resets the interval counters.
 *
 * A stall is a `Player.STATE_BUFFERING` after the first `STATE_READY`:
 *   - everything before the first `STATE_READY` is "startup" (own metric);
 *   - a buffering state that follows a seek is a seek delay, not a stall.
 */
class PlaybackQoe(context: Context) : AnalyticsListener {

    // ── live signals (written in event callbacks, read on the heartbeat) ──

    private var bwKbps = 0L        // latest bandwidth estimate
    private var bwMinKbps = 0L     // worst this interval
    private var measuredBrKbps = 0L // EWMA of actually downloaded media kbps
    private var declaredBrKbps = 0 // what the format declares (fallback)
    private var width = 0
    private var height = 0

    // ── stall accounting ──

    private var stalls = 0
    private var stallMs = 0L
    private var maxStallMs = 0L

    private var dropped = 0
    private var reason: String? = null
    /** The startup time is included in snapshots until the next ack(). */
    private var pendingStartup = false
    private var startupAcked = false

    private var mediaStartedAt = SystemClock.elapsedRealtime()
    private var everReady = false
    private var seeking = false
    private var startupMs = -1L
    private var stallStartedAt = 0L
    private val cm =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    // ── reset / fold-in ───────────────────────────────────────────────────

    /** Call when a new item starts loading. */
    @Synchronized
    fun newMedia() {
        // Only per-item state is reset; the interval counters are left for ack().
        mediaStartedAt = SystemClock.elapsedRealtime()
        everReady = false
        seeking = false
        startupMs = -1L
        startupAcked = false
        measuredBrKbps = 0L
    }

    /**
     * Resets the interval counters once a snapshot has been delivered and
     * marks a pending startup time as reported.
     */
    @Synchronized
    fun ack() {
        stalls = 0; stallMs = 0L; maxStallMs = 0L; dropped = 0
        bwMinKbps = 0L
        reason = null
        if (pendingStartup) { startupAcked = true; pendingStartup = false }
        // a live stall stays open: its remainder will be summed again in the
        // next snapshot
    }

    // ── measurement + classification ──────────────────────────────────────

    /**
     * Delivered bandwidth estimate in kbps.
     *
     * Invalid (≤ 0) samples are dropped so they never become the interval
     * minimum.
     */
    @Synchronized
    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long,
    ) {
        if (bitrateEstimate <= 0) return
        val kbps = bitrateEstimate / 1000
        bwKbps = kbps
        // Zero means no sample since the last ack(), which resets it.
        bwMinKbps = if (bwMinKbps == 0L) kbps else minOf(bwMinKbps, kbps)
    }

    /**
     * Bitrate of the media actually downloaded: loaded bytes over the media
     * duration of each completed media load, smoothed as an EWMA.
     */
    @Synchronized
    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
        if (mediaLoadData.dataType != C.DATA_TYPE_MEDIA) return
        val start = mediaLoadData.mediaStartTimeMs
        val end = mediaLoadData.mediaEndTimeMs
        if (start == C.TIME_UNSET || end == C.TIME_UNSET || end <= start) return
        // Bytes times 8 over milliseconds gives kbps directly: 500,000 bytes spanning 4,000 ms of
        // media is 4,000,000 bits / 4,000 ms = 1,000 kbps.
        val kbps = loadEventInfo.bytesLoaded * 8 / (end - start)
        if (kbps <= 0) return // same rule as bandwidth
        // Zero means no sample yet for this item, so the first sample is taken as is; after that
        // each sample weighs 1/4, e.g. old 1,000 and new 2,000 give (3,000 + 2,000) / 4 = 1,250.
        measuredBrKbps = if (measuredBrKbps == 0L) kbps else (measuredBrKbps * 3 + kbps) / 4
    }

    /** Declared bitrate and resolution of the current video format. */
    @Synchronized
    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
        val br = when {
            format.bitrate > 0 -> format.bitrate
            else -> maxOf(format.averageBitrate, format.peakBitrate) // unknown: keep the last declared value
        }
        // Format bitrates are in bps; a value of 0 or less leaves the previous one.
        if (br > 0) declaredBrKbps = br / 1000
        if (format.width > 0 && format.height > 0) {
            width = format.width
            height = format.height
        }
    }

    @Synchronized
    override fun onDroppedVideoFrames(
        eventTime: AnalyticsListener.EventTime,
        droppedFrames: Int,
        elapsedMs: Long,
    ) {
        dropped += droppedFrames
    }

    // ── playback state / seeks / errors ───────────────────────────────────

    @Synchronized
    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        // Seek adjustments count too; the flag stays set until the next READY.
        if (reason == Player.DISCONTINUITY_REASON_SEEK ||
            reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT
        ) seeking = true
    }

    @Synchronized
    override fun onPlaybackStateChanged(
        eventTime: AnalyticsListener.EventTime,
        state: Int,
    ) {
        val now = SystemClock.elapsedRealtime()
        when (state) {
            Player.STATE_READY -> {
                if (!everReady) {
                    everReady = true
                    // Startup is recorded once per item and not while a stall is open.
                    if (startupMs < 0 && stallStartedAt == 0L) {
                        startupMs = now - mediaStartedAt
                        // reported until the next ack()
                        pendingStartup = true
                    }
                }
                closeStall(now)
                seeking = false
            }
            Player.STATE_BUFFERING -> {
                // Only after the first READY and outside a seek: everything
                // else is startup or seek delay, not interruption
                if (everReady && !seeking) openStall(now, stallReason())
            }
            Player.STATE_ENDED -> closeStall(now)
            else -> Unit
        }
    }

    @Synchronized
    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        // An error once playback has started (or during a stall) counts as a
        // stall, with the classified error as its reason
        if (everReady || stallStartedAt > 0) {
            val r = classify(error)
            openStall(SystemClock.elapsedRealtime(), r)
            reason = r
        }
    }

    // ── snapshot for the heartbeat ────────────────────────────────────────

    @Synchronized
    fun snapshot(): Map<String, Any> {
        val now = SystemClock.elapsedRealtime()
        // A still-open stall is charged up to now and keeps running from here
        if (stallStartedAt > 0) {
            val l = now - stallStartedAt
            stallMs += l
            maxStallMs = maxOf(maxStallMs, l)
            // Restarting from now keeps the next snapshot from charging the same time twice;
            // max_stall_ms therefore sees only the part since the last snapshot, not the whole
            // stall.
            stallStartedAt = now
        }
        // The measured bitrate wins; the declared one is used only before any media load has
        // completed for this item.
        val brKbps = (if (measuredBrKbps > 0) measuredBrKbps
                      else declaredBrKbps.toLong())
        val snap = mutableMapOf<String, Any>(
            "stalls" to stalls,
            "stall_ms" to stallMs,
            "max_stall_ms" to maxStallMs,
            "dropped" to dropped,
            "bw_kbps" to bwKbps,
            "bw_min_kbps" to bwMinKbps,
            "br_kbps" to brKbps,
            "w" to width,
            "h" to height,
            "net" to networkType(),
        )
        // startupAcked stops a re-report after ack(); only newMedia() clears it.
        if (pendingStartup && !startupAcked && startupMs >= 0) {
            snap["startup_ms"] = startupMs
        }
        reason?.let { snap["reason"] = it }
        return snap
    }

    // ── private helpers ───────────────────────────────────────────────────

    private fun openStall(now: Long, why: String) {
        // A second open while a stall runs keeps the first start time and does not count again.
        if (stallStartedAt == 0L) {
            stalls++
            stallStartedAt = now
            reason = why
        }
    }

    private fun closeStall(now: Long) {
        if (stallStartedAt > 0) {
            val l = now - stallStartedAt
            stallMs += l
            maxStallMs = maxOf(maxStallMs, l)
            stallStartedAt = 0L
            // `reason` is not cleared here: it is kept until the next ack()
        }
    }

    // "no_internet" when the system reports no connectivity; "slow" when the
    // bandwidth is below 1.2x the media bitrate; otherwise "buffer".
    private fun stallReason(): String {
        val br = if (measuredBrKbps > 0) measuredBrKbps else declaredBrKbps.toLong()
        return when {
            !hasInternet() -> "no_internet"
            // Integer math for 1.2x: with br 2,000 the limit is 2,400, so a bandwidth of 2,300 is
            // "slow". Unknown bandwidth or bitrate (0) never gives "slow".
            bwKbps > 0 && br > 0 && bwKbps < br * 12 / 10 -> "slow"
            else -> "buffer"
        }
    }

    private fun hasInternet(): Boolean = try {
        val manager = cm
        val caps = manager?.getNetworkCapabilities(manager.activeNetwork)
        caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    } catch (_: Exception) { true }

    private fun networkType(): String = try {
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork)
        when {
            caps == null -> "other"
            // First match wins when several transports are present: ethernet, then wifi, then
            // cellular.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "other"
        }
    } catch (_: Exception) { "other" }

    private fun classify(error: PlaybackException): String {
        if (!hasInternet()) return "no_internet"
        var cause: Throwable? = error.cause
        while (cause != null) {
            // Searches the whole cause chain; any status below 500 is reported as http_4xx.
            if (cause is InvalidResponseCodeException) {
                return if (cause.responseCode >= 500) "http_5xx" else "http_4xx"
            }
            cause = cause.cause
        }
        // Media3 error codes 4000 to 4999 are the decoding errors; everything else is counted as
        // network.
        return when (error.errorCode) {
            in 4000..4999 -> "decoder"
            else -> "network"
        }
    }
}

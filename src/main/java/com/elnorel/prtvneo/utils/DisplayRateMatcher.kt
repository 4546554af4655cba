/*
 * Keeps the display refresh rate in step with the video frame rate. The rate comes from the format
 * the player declares or, failing that, from counting rendered frames every SAMPLE_MS on the main
 * looper, a loop started in init. Both paths end in apply, which keeps the current mode if it is
 * already an integer multiple of the rate. Otherwise apply picks the lowest-refresh mode at the
 * current resolution. reset cancels all pending work and clears the preferred mode.
 */
package com.elnorel.prtvneo.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.elnorel.prtvneo.models.SessionManager
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Cere modul de ecran potrivit frecventei cadrelor: cea declarata in stream
 * sau, la nevoie, cea masurata din cadrele redate.
 */
class DisplayRateMatcher(
    private val activity: Activity,
    private val player: ExoPlayer,
) : AnalyticsListener {

    private val main = Handler(Looper.getMainLooper())
    /**
     * Last rate handed to apply; 0 means none, and a repeat within 0.01 fps returns early.
     */
    private var appliedFps = 0f

    // masurarea de rezerva, cand stream-ul nu declara rata cadrelor
    private var lastCount = -1
    /**
     * lastCount of -1 marks that no baseline reading exists yet.
     */
    private var lastT = 0L
    private var candidate = 0f
    private var stableHits = 0

    /**
     * Reschedules itself until the activity is finishing or reset removes it.
     */
    private val tick = object : Runnable {
        override fun run() {
            if (activity.isFinishing) return
            sample()
            main.postDelayed(this, SAMPLE_MS)
        }
    }

    init {
        Log.d(TAG, "activ — măsor frecvența cadrelor")
        main.postDelayed(tick, SAMPLE_MS)
    }

    /** Frecventa declarata in stream. */
    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
        if (format.frameRate > 0f) {
            // Rates farther than 2.5 fps from any standard value are applied unsnapped; posting
            // keeps apply on the same handler as sampling.
            main.post { apply(snap(format.frameRate) ?: format.frameRate, "declarat") }
        }
    }

    private fun sample() {
        // Dropping the baseline while paused keeps the idle gap out of the next measurement.
        if (!player.isPlaying) {
            lastCount = -1
            stableHits = 0
            return
        }
        val c = player.videoDecoderCounters ?: return
        val count = synchronized(c) { c.renderedOutputBufferCount }
        val now = SystemClock.elapsedRealtime()
        val prevCount = lastCount
        val prevT = lastT
        lastCount = count
        lastT = now
        // Skips the first reading, a clock that did not advance and a counter that went backwards.
        if (prevCount < 0 || now <= prevT || count < prevCount) return
        // E.g. 48 frames in 2000 ms gives 24.0 fps, which snaps to 24.
        val measured = (count - prevCount) * 1000f / (now - prevT)
        val nominal = snap(measured) ?: return
        // Matching by family counts 23.976 and 24 as agreement; the initial candidate 0 is its own
        // family, so the first reading starts at one hit.
        if (family(nominal) == family(candidate)) stableHits++ else {
            candidate = nominal
            stableHits = 1
        }
        // doua citiri in acord: un hitch izolat nu schimba modul
        if (stableHits >= 2) apply(nominal, "măsurat %.1f".format(measured))
    }

    private fun apply(fps: Float, source: String) {
        if (activity.isFinishing || abs(fps - appliedFps) < 0.01f) return
        try {
            val display = activity.windowManager.defaultDisplay
            val cur = display.mode
            // Set before the mode checks, so a rate with no compatible mode is not retried on
            // every tick.
            appliedFps = fps
            // deja la frecventa asta (sau la un multiplu intreg al ei): nu mai schimbam
            if (isMultiple(cur.refreshRate, fps)) {
                Log.d(TAG, "$fps fps ($source) — ecranul e deja la ${cur.refreshRate} Hz")
                return
            }
            // doar modurile la rezolutia curenta, cu frecventa multiplu al fps-ului;
            // castiga cel cu frecventa cea mai mica
            val modes = display.supportedModes
                .filter { it.physicalWidth == cur.physicalWidth && it.physicalHeight == cur.physicalHeight }
                .filter { isMultiple(it.refreshRate, fps) && it.refreshRate >= MIN_DISPLAY_HZ }
                .minByOrNull { it.refreshRate }
            if (modes == null) {
                Log.d(TAG, "$fps fps ($source) — niciun mod compatibil la ${cur.physicalWidth}x${cur.physicalHeight}")
                return
            }
            val lp = activity.window.attributes
            // Window attributes are rewritten only when the chosen mode differs.
            if (lp.preferredDisplayModeId != modes.modeId) {
                lp.preferredDisplayModeId = modes.modeId
                activity.window.attributes = lp
                Log.d(TAG, "$fps fps ($source) → ${modes.refreshRate} Hz (mod ${modes.modeId}, era ${cur.refreshRate} Hz)")
            }
        } catch (e: Exception) {
            Log.w(TAG, "nu am putut schimba frecvența: ${e.message}")
        }
    }

    /** 0 = nemasurat, 24 = familia 23.976/24, 50 = 25/50, 60 = restul */
    private fun family(fps: Float): Int = when {
        // E.g. 29.97 falls through to 60 and 25.3 maps to 50.
        fps <= 0f -> 0
        fps < 24.5f -> 24
        abs(fps - 25f) < 0.6f || abs(fps - 50f) < 1.0f -> 50
        else -> 60
    }

    private fun isMultiple(refresh: Float, fps: Float): Boolean {
        val n = (refresh / fps).roundToInt()
        // n must be at least 1, so a refresh below the fps never counts.
        return n >= 1 && abs(refresh / fps - n) < 0.01f
    }

    /**
     * Nearest standard rate, e.g. 27 snaps to 25; 40 is over 2.5 from every entry and gives null.
     */
    private fun snap(measured: Float): Float? =
        STANDARD_FPS.minByOrNull { abs(it - measured) }?.takeIf { abs(it - measured) <= 2.5f }

    /** intoarce ecranul la modul implicit */
    fun reset() {
        // Removes the sampling loop and any apply still posted from a format change.
        main.removeCallbacksAndMessages(null)
        appliedFps = 0f
        try {
            val lp = activity.window.attributes
            // A preferred mode id of 0 means no preference, leaving the choice to the system.
            if (lp.preferredDisplayModeId != 0) {
                lp.preferredDisplayModeId = 0
                activity.window.attributes = lp
            }
        } catch (_: Exception) {}
    }

    companion object {
        private const val TAG = "DisplayRateMatcher"
        private const val SAMPLE_MS = 2_000L

        // modurile sub aceasta frecventa sunt ignorate
        private const val MIN_DISPLAY_HZ = 23.9f

        // ratele standard la care se rotunjesc frecventele
        private val STANDARD_FPS = floatArrayOf(23.976f, 24f, 25f, 29.97f, 30f, 50f, 59.94f, 60f)

        /** doar pe TV (leanback) si cand potrivirea ratei e activata in setari */
        fun enabled(context: Context): Boolean =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) &&
                SessionManager.getInstance().matchFrameRate
    }
}

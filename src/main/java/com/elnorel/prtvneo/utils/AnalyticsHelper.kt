/*
 * Sends Firebase Analytics events for user actions: each public method packs its arguments into a
 * Bundle under fixed string keys and passes it to logEvent under a fixed event name. All methods
 * share one FirebaseAnalytics instance, which is resolved on the first logging call rather than
 * when the object loads. The last six methods also attach the same set of device, locale and clock
 * fields, recomputed on every call so they reflect the moment of the event. No method returns a
 * value or checks its arguments, so empty strings and negative numbers are sent as given.
 */
package com.elnorel.prtvneo.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object AnalyticsHelper {

    /**
     * Reused after the first access by any log method; Kotlin's lazy delegate is synchronized by
     * default, so concurrent first calls get the same instance.
     */
    private val analytics: FirebaseAnalytics by lazy {
        Firebase.analytics
    }

    /**
     * Categories are flattened into one comma-joined string, e.g. ["Action","Drama"] becomes
     * "Action,Drama"; an empty list gives an empty string, and commas inside a category name are
     * not escaped.
     */
    fun logVodClick(screen: String, streamId: String, name: String, categories: List<String>) {
        val bundle = Bundle().apply {
            putString("screen", screen)
            putString("stream_id", streamId)
            putString("vod_name", name)
            putString("vod_categories", categories.joinToString(","))
        }
        analytics.logEvent("vod_click", bundle)
    }

    /**
     * The same screenName is written into both the standard screen-name and screen-class
     * parameters, so the two always report the same value.
     */
    fun logScreenView(context: Context, screenName: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
        }
        analytics.logEvent("screen_view", bundle)
    }

    // Evenimentele de mai jos adaugă contextul social: țara, ora, dispozitivul,
    // versiunea app-ului, limba, rezoluția ecranului și fusul orar față de GMT.

    fun logScreenNavigation(section: String) {
        // Calendar uses the default time zone, so hour_of_day is the local hour 0–23 and
        // day_of_week follows Calendar numbering, 1 for Sunday through 7 for Saturday.
        val calendar = Calendar.getInstance()
        // Resources.getSystem() gives display metrics without a Context; e.g. 1920 wide by 1080
        // high becomes "1920x1080".
        val window = Resources.getSystem().displayMetrics
        val resolution = "${window.widthPixels}x${window.heightPixels}"
        val bundle = Bundle().apply {
            putString("section", section)
            // The default locale's region code, which is an empty string when the locale has no
            // region; language below is the bare language code.
            putString("country", Locale.getDefault().country)
            putInt("hour_of_day", calendar.get(Calendar.HOUR_OF_DAY))
            putInt("day_of_week", calendar.get(Calendar.DAY_OF_WEEK))
            putString("device_model", Build.MODEL)
            putString("device_brand", Build.BRAND)
            putString("os_version", Build.VERSION.RELEASE)
            // App version and build type are literals, so they report the same values whatever
            // build is actually running.
            putString("app_version", "6.2.0")
            putString("build_type", "release")
            putString("language", Locale.getDefault().language)
            putString("screen_resolution", resolution)
            // rawOffset is in milliseconds and ignores daylight saving; dividing by 60000 gives
            // minutes, e.g. UTC+2 gives 7,200,000 / 60000 = 120, and zones west of UTC give
            // negative values.
            putInt("timezone_offset", TimeZone.getDefault().rawOffset / 60000)
        }
        analytics.logEvent("navigate_section", bundle)
    }

    /**
     * Adds the channel and category to the same context block as logScreenNavigation; that block
     * is repeated in each of the six methods, so a new context field has to be added to every
     * copy.
     */
    fun logChannelSwitch(channelId: String, category: String) {
        val calendar = Calendar.getInstance()
        val window = Resources.getSystem().displayMetrics
        val resolution = "${window.widthPixels}x${window.heightPixels}"
        val bundle = Bundle().apply {
            putString("channel_id", channelId)
            putString("category", category)
            putString("country", Locale.getDefault().country)
            putInt("hour_of_day", calendar.get(Calendar.HOUR_OF_DAY))
            putInt("day_of_week", calendar.get(Calendar.DAY_OF_WEEK))
            putString("device_model", Build.MODEL)
            putString("device_brand", Build.BRAND)
            putString("os_version", Build.VERSION.RELEASE)
            putString("app_version", "6.2.0")
            putString("build_type", "release")
            putString("language", Locale.getDefault().language)
            putString("screen_resolution", resolution)
            putInt("timezone_offset", TimeZone.getDefault().rawOffset / 60000)
        }
        analytics.logEvent("channel_switch", bundle)
    }

    /**
     * durationSec is sent in seconds, while logCatchupPlay takes minutes and logBuffering
     * milliseconds, so the duration units differ from one event to the next.
     */
    fun logVodPlay(movieId: String, title: String, durationSec: Int) {
        val calendar = Calendar.getInstance()
        val window = Resources.getSystem().displayMetrics
        val resolution = "${window.widthPixels}x${window.heightPixels}"
        val bundle = Bundle().apply {
            putString("movie_id", movieId)
            putString("title", title)
            putInt("duration_sec", durationSec)
            putString("country", Locale.getDefault().country)
            putInt("hour_of_day", calendar.get(Calendar.HOUR_OF_DAY))
            putInt("day_of_week", calendar.get(Calendar.DAY_OF_WEEK))
            putString("device_model", Build.MODEL)
            putString("device_brand", Build.BRAND)
            putString("os_version", Build.VERSION.RELEASE)
            putString("app_version", "6.2.0")
            putString("build_type", "release")
            putString("language", Locale.getDefault().language)
            putString("screen_resolution", resolution)
            putInt("timezone_offset", TimeZone.getDefault().rawOffset / 60000)
        }
        analytics.logEvent("vod_play", bundle)
    }

    /**
     * startTime is passed through as an already formatted string, not as a timestamp.
     */
    fun logCatchupPlay(streamId: String, startTime: String, durationMin: Int) {
        val calendar = Calendar.getInstance()
        val window = Resources.getSystem().displayMetrics
        val resolution = "${window.widthPixels}x${window.heightPixels}"
        val bundle = Bundle().apply {
            putString("stream_id", streamId)
            putString("start_time", startTime)
            putInt("duration_min", durationMin)
            putString("country", Locale.getDefault().country)
            putInt("hour_of_day", calendar.get(Calendar.HOUR_OF_DAY))
            putInt("day_of_week", calendar.get(Calendar.DAY_OF_WEEK))
            putString("device_model", Build.MODEL)
            putString("device_brand", Build.BRAND)
            putString("os_version", Build.VERSION.RELEASE)
            putString("app_version", "6.2.0")
            putString("build_type", "release")
            putString("language", Locale.getDefault().language)
            putString("screen_resolution", resolution)
            putInt("timezone_offset", TimeZone.getDefault().rawOffset / 60000)
        }
        analytics.logEvent("catchup_play", bundle)
    }

    /**
     * progressPct is sent unchecked, so values outside 0..100 are logged exactly as given.
     */
    fun logContentProgress(title: String, progressPct: Int) {
        val calendar = Calendar.getInstance()
        val window = Resources.getSystem().displayMetrics
        val resolution = "${window.widthPixels}x${window.heightPixels}"
        val bundle = Bundle().apply {
            putString("title", title)
            putInt("progress_pct", progressPct)
            putString("country", Locale.getDefault().country)
            putInt("hour_of_day", calendar.get(Calendar.HOUR_OF_DAY))
            putInt("day_of_week", calendar.get(Calendar.DAY_OF_WEEK))
            putString("device_model", Build.MODEL)
            putString("device_brand", Build.BRAND)
            putString("os_version", Build.VERSION.RELEASE)
            putString("app_version", "6.2.0")
            putString("build_type", "release")
            putString("language", Locale.getDefault().language)
            putString("screen_resolution", resolution)
            putInt("timezone_offset", TimeZone.getDefault().rawOffset / 60000)
        }
        analytics.logEvent("content_progress", bundle)
    }

    /**
     * durationMs is stored with putLong under buffer_duration, the only Long field among these
     * events; decoder is a free-form label supplied by the caller.
     */
    fun logBuffering(streamId: String, durationMs: Long, decoder: String) {
        val calendar = Calendar.getInstance()
        val window = Resources.getSystem().displayMetrics
        val resolution = "${window.widthPixels}x${window.heightPixels}"
        val bundle = Bundle().apply {
            putString("stream_id", streamId)
            putLong("buffer_duration", durationMs)
            putString("decoder", decoder)
            putString("country", Locale.getDefault().country)
            putInt("hour_of_day", calendar.get(Calendar.HOUR_OF_DAY))
            putInt("day_of_week", calendar.get(Calendar.DAY_OF_WEEK))
            putString("device_model", Build.MODEL)
            putString("device_brand", Build.BRAND)
            putString("os_version", Build.VERSION.RELEASE)
            putString("app_version", "6.2.0")
            putString("build_type", "release")
            putString("language", Locale.getDefault().language)
            putString("screen_resolution", resolution)
            putInt("timezone_offset", TimeZone.getDefault().rawOffset / 60000)
        }
        analytics.logEvent("buffering_event", bundle)
    }
}

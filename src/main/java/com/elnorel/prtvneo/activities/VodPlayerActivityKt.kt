/*
 * Player helpers that decide whether picture-in-picture may be used, probe for an E-AC-3 audio
 * decoder, and format playback positions as clock text.
 */
package com.elnorel.prtvneo.activities

import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaCodecList

// Extension function to check if device supports PiP
fun Context.isPiPAllowed(): Boolean {
    val pm = packageManager
    // PiP is allowed only when the device reports the PiP feature and is not a TV, watch or
    // automotive device.
    val isTv = pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
            pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
            pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION)
    val isWear = pm.hasSystemFeature(PackageManager.FEATURE_WATCH)
    val isAuto = pm.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)
    return !isTv && !isWear && !isAuto && pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
}

fun isEac3Supported(): Boolean {
    // Any failure while querying the codec list counts as no support.
    return try {
        val list = MediaCodecList(MediaCodecList.ALL_CODECS)
        list.codecInfos.any { info ->
            !info.isEncoder && info.supportedTypes.any {
                it.equals("audio/eac3", ignoreCase = true)
            }
        }
    } catch (e: Exception) {
        false
    }
}

/**
 * Time is truncated to whole seconds, and hours appear only when nonzero: 3725000 ms gives
 * 01:02:05 and 65000 ms gives 01:05.
 */
fun formatTime(millis: Long): String {
    val seconds = millis / 1000
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val secs = seconds % 60
    return if (hours > 0) String.format("%02d:%02d:%02d", hours, minutes, secs)
    else String.format("%02d:%02d", minutes, secs)
}

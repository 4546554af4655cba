/*
 * Builds a poster click handler that runs only for a non-empty series_id. It logs an analytics
 * click, tags Crashlytics with the source and series, and then navigates to the encoded details
 * route.
 */
package com.elnorel.prtvneo.screens

import android.net.Uri
import androidx.navigation.NavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnorel.prtvneo.models.SeriesContentItem
import com.elnorel.prtvneo.utils.AnalyticsHelper

internal fun SerialPosterClick(serial: SeriesContentItem, navController: NavController) = { ->
    val serialId = serial.series_id
    if (!serialId.isNullOrEmpty()) {
        val path = Uri.encode(serialId)
        AnalyticsHelper.logVodClick("SerialListScreen", serialId, serial.name ?: "", emptyList())
        // The custom keys and the log line are set before navigating, so any later crash report
        // carries them.
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("source", "SerialListScreen")
        crashlytics.setCustomKey("series_id", serialId)
        crashlytics.setCustomKey("series_name", serial.name ?: "")
        crashlytics.log("Navigare către SerialDetails din SerialListScreen")
        navController.navigate("series_details/$path")
    }
}

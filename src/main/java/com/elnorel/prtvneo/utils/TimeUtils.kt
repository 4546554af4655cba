/*
 * Turns a zone-less local timestamp string into a Date, giving null for null, empty or unparseable
 * input.
 */
package com.elnorel.prtvneo.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {

    /**
     * parse(String) ignores trailing text, so a suffix like "Z" is dropped. The value is read in
     * the device's default time zone.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

    fun parse(dateStr: String?): Date? {
        return try {
            if (dateStr.isNullOrEmpty()) null else format.parse(dateStr)
        } catch (e: Exception) {
            null
        }
    }

}

/*
 * Returns a random lowercase UUID that is created on first use and stored in private shared
 * preferences, so later calls return the same value.
 */
package com.elnorel.prtvneo.external

import android.content.Context
import java.util.Locale
import java.util.UUID

/** Stabile pro-App-Install UUID, einmal erzeugt und in eigenen Prefs gespeichert. */
object DeviceId {
    private const val PREFS = "prtv_device_prefs"
    private const val KEY = "prtv_device_id"

    fun current(context: Context): String {
        val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // A stored empty string counts as missing and gets replaced with a new UUID.
        prefs.getString(KEY, null)?.let { if (it.isNotEmpty()) return it }
        val fresh = UUID.randomUUID().toString().lowercase(Locale.ROOT)
        prefs.edit().putString(KEY, fresh).apply()
        return fresh
    }
}

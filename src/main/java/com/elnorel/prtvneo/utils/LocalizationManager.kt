/*
 * Saves the chosen language code in private shared preferences and applies it as the app-wide
 * AppCompat locale list, both when it is chosen and again at startup. A stored code also marks
 * that a choice was made.
 */
package com.elnorel.prtvneo.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

object LocalizationManager {

    private const val PREFS = "prtv_locale_prefs"
    private const val KEY = "appLanguage"

    private fun prefs(ctx: Context): SharedPreferences =
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Aplică limba salvată, dacă există. */
    fun applyAtStartup(ctx: Context) {
        // With no saved code, it returns early and leaves the locale unchanged.
        val tag = prefs(ctx).getString(KEY, null) ?: return
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(tag))
    }

    fun current(ctx: Context): AppLanguage =
        AppLanguage.fromCode(prefs(ctx).getString(KEY, null))

    /** Dacă utilizatorul a ales deja o limbă. */
    fun hasChosenLanguage(ctx: Context): Boolean =
        prefs(ctx).getString(KEY, null) != null

    fun setLanguage(ctx: Context, lang: AppLanguage) {
        // apply() writes in the background, and the locale is set right after it.
        prefs(ctx).edit().putString(KEY, lang.code).apply()
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(lang.code))
    }
}

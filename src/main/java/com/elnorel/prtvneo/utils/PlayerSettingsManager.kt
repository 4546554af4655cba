/*
 * Keeps the player's decoder mode as a string in the private "player_settings" preferences, and
 * reads "AUTO" when nothing has been saved yet.
 */
package com.elnorel.prtvneo.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class PlayerSettingsManager(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("player_settings", Context.MODE_PRIVATE)

    fun getDecoderMode(): String {
        return prefs.getString("decoder_mode", "AUTO") ?: "AUTO"
    }

    fun setDecoderMode(mode: String) {
        // The edit extension applies the change asynchronously, without commit.
        prefs.edit { putString("decoder_mode", mode) }
    }
}

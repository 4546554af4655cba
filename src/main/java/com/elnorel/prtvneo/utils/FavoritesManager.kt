/*
 * Keeps the set of favourite live stream ids in a private SharedPreferences file, toggling
 * membership and answering lookups by reading it fresh on every call.
 */
package com.elnorel.prtvneo.utils

import android.content.Context
import android.content.SharedPreferences

object FavoritesManager {
    private const val PREFS_NAME = "favorites"
    private const val KEY_LIVE_FAVORITES = "live_favorites"

    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun toggleFavorite(context: Context, streamId: String) {
        val prefs = getPrefs(context)
        // The set from getStringSet is copied before editing, because mutating the stored instance
        // is not allowed and may not be persisted.
        val favorites = prefs.getStringSet(KEY_LIVE_FAVORITES, mutableSetOf())?.toMutableSet() ?: mutableSetOf()

        if (favorites.contains(streamId)) {
            favorites.remove(streamId)
        } else {
            favorites.add(streamId)
        }

        // apply writes asynchronously; the in-memory preferences see the change right away.
        prefs.edit().putStringSet(KEY_LIVE_FAVORITES, favorites).apply()
    }

    fun isFavorite(context: Context, streamId: String): Boolean {
        val prefs = getPrefs(context)
        val favorites = prefs.getStringSet(KEY_LIVE_FAVORITES, emptySet()) ?: emptySet()
        return favorites.contains(streamId)
    }

    fun getAllFavorites(context: Context): Set<String> {
        val prefs = getPrefs(context)
        return prefs.getStringSet(KEY_LIVE_FAVORITES, emptySet()) ?: emptySet()
    }

    /**
     * Same lookup as getAllFavorites; both return the stored set, empty when none is saved.
     */
    fun getFavorites(context: Context): Set<String> {
        return getPrefs(context).getStringSet(KEY_LIVE_FAVORITES, emptySet()) ?: emptySet()
    }
}

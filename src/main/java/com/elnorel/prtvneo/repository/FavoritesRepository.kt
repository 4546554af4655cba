package com.elnorel.prtvneo.repository

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Repository centralizat pentru gestionarea canalelor favorite.
 * Include persistență locală prin SharedPreferences.
 */
class FavoritesRepository private constructor(context: Context) {

    companion object {
        private const val PREFS_NAME = "prtv_channel_favorites"
        private const val KEY_FAVORITE_IDS = "favorite_stream_ids"

        @Volatile
        private var INSTANCE: FavoritesRepository? = null

        /**
         * Inițializează repository-ul cu contextul aplicației.
         * Trebuie apelat în Application.onCreate()
         */
        fun initialize(context: Context) {
            // Double-checked locking: the outer check skips the lock once the instance is set, and
            // the inner check stops two racing threads from both creating one. Later calls with
            // another context are ignored.
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        // Keeps only the application context, so the singleton does not hold on to
                        // an Activity.
                        INSTANCE = FavoritesRepository(context.applicationContext)
                    }
                }
            }
        }

        /**
         * Returnează instanța singleton.
         * @throws IllegalStateException dacă nu a fost inițializat
         */
        fun getInstance(): FavoritesRepository {
            // Fails on every call until initialize has run.
            return INSTANCE ?: throw IllegalStateException(
                "FavoritesRepository nu e inițializat! " +
                        "Apelează FavoritesRepository.initialize(context) în Application.onCreate()"
            )
        }
    }

    // ✅ SharedPreferences pentru persistență
    private val prefs: SharedPreferences = context.getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE
    )

    // ✅ MutableStateFlow ca fundal
    private val _favoriteIds = MutableStateFlow(loadFromPrefs())

    // ✅ StateFlow expus (o copie read-only a _favoriteIds)
    val favoriteIds: StateFlow<Set<String>> = _favoriteIds.asStateFlow()

    // ✅ Funcție privată helper pentru încărcare din SharedPreferences.
    private fun loadFromPrefs(): Set<String> {
        // getStringSet can return null, so this falls back to an empty set.
        return prefs.getStringSet(KEY_FAVORITE_IDS, emptySet()) ?: emptySet()
    }

    // ✅ Funcție privată helper pentru salvare.
    private fun saveToPrefs(ids: Set<String>) {
        prefs.edit().putStringSet(KEY_FAVORITE_IDS, ids).apply()
    }

    /**
     * Verifică dacă un stream este în favorite.
     * @param streamId ID-ul streamului
     * @return true dacă e favorit, false altfel
     */
    fun isFavorite(streamId: String): Boolean {
        return streamId in _favoriteIds.value
    }

    /**
     * Adaugă un stream la favorite.
     * @param streamId ID-ul streamului de adăugat
     */
    fun addFavorite(streamId: String) {
        if (streamId !in _favoriteIds.value) {
            // Works on a copy. The set from getStringSet must not be modified, and StateFlow emits
            // only when the new value differs from the old one, so changing the set in place would
            // not notify collectors.
            val newSet = _favoriteIds.value.toMutableSet().apply {
                add(streamId)
            }
            // Collectors see the change before it is stored. apply() writes to disk
            // asynchronously.
            _favoriteIds.value = newSet
            saveToPrefs(newSet)
        }
    }

    /**
     * Elimină un stream din favorite.
     * @param streamId ID-ul streamului de eliminat
     */
    fun removeFavorite(streamId: String) {
        if (streamId in _favoriteIds.value) {
            val newSet = _favoriteIds.value.toMutableSet().apply {
                remove(streamId)
            }
            _favoriteIds.value = newSet
            saveToPrefs(newSet)
        }
    }

    /**
     * Comută starea unui stream: dacă e în favorite îl scoate, altfel îl adaugă.
     *
     * @param streamId ID-ul streamului de comutat
     */
    fun toggle(streamId: String) {
        val newSet = _favoriteIds.value.toMutableSet()
        if (streamId in newSet) {
            newSet.remove(streamId)
        } else {
            newSet.add(streamId)
        }
        _favoriteIds.value = newSet
        saveToPrefs(newSet)
    }

    /**
     * Șterge toate favoritele.
     */
    fun clearAll() {
        // If the set is already empty, StateFlow emits nothing because the values are equal, but
        // the empty set is still written.
        _favoriteIds.value = emptySet()
        saveToPrefs(emptySet())
    }
}

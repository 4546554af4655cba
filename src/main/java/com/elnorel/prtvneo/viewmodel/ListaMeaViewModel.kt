/*
 * Keeps a signed-in user's saved movies and saved series in memory as StateFlows and mirrors them
 * to a Firebase Realtime Database tree under users/<userId>. The init block reads the user id from
 * SessionManager and, only when it is non-empty, fetches both lists once. The toggle methods
 * update the in-memory list first and then write or delete the matching database node. The
 * membership helpers derive true/false flows from those lists, so callers see changes as soon as a
 * toggle or a reload replaces the list.
 */
package com.elnorel.prtvneo.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.elnorel.prtvneo.models.CoreVodMovie
import com.elnorel.prtvneo.models.SeriesContentItem
import com.elnorel.prtvneo.models.SessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ListaMeaViewModel @Inject constructor(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "ListaMeaViewModel"
    }

    /**
     * Always assigned the same list as _listaMeaState, in loadListaMea and both branches of
     * toggleListaMea, so the two flows stay equal.
     */
    private val _listaMeaFilmeState = MutableStateFlow<List<CoreVodMovie>>(emptyList())

    // StateFlow public pentru Lista mea
    private val _listaMeaState = MutableStateFlow<List<CoreVodMovie>>(emptyList())
    val listaMeaState: StateFlow<List<CoreVodMovie>> = _listaMeaState.asStateFlow()

    private val _listaSerialeState = MutableStateFlow<List<SeriesContentItem>>(emptyList())
    private val _listaMeaSerialeState = MutableStateFlow<List<SeriesContentItem>>(emptyList())

    /**
     * Exposed without asStateFlow, so a caller can cast it back to the mutable type.
     */
    val listaMeaFilmeState: StateFlow<List<CoreVodMovie>> = _listaMeaFilmeState
    val listaMeaSerialeState: StateFlow<List<SeriesContentItem>> = _listaMeaSerialeState

    val listaSerialeState: StateFlow<List<SeriesContentItem>> = _listaSerialeState.asStateFlow()
    /**
     * A separate SessionManager built on the application context; the movie cache lookup in
     * loadListaMea uses SessionManager.getInstance() instead.
     */
    private val sessionManager = SessionManager(application.applicationContext)

    /**
     * Empty when no username is stored; it then leaves db null.
     */
    private var userId: String = ""

    /**
     * Stays null when userId is empty, so every db?. chain in the load methods and in
     * toggleListaSeriale does nothing.
     */
    private var db: DatabaseReference? = null

    init {
        sessionManager.initFirebaseAuth()

        userId = sessionManager.username ?: ""

        Log.d("SessionManager", "getFirebaseUid() returnează: '$userId'")

        Log.d(TAG, "userId = $userId")

        // With an empty userId both lists stay empty.
        if (userId.isNotEmpty()) {

            db = FirebaseDatabase
                .getInstance("https://app-database.example")
                .reference

            loadListaMea()

            loadListaSeriale()
        }
    }

        /**
         * Each call starts a new flow that is collected eagerly in viewModelScope until the
         * ViewModel is cleared; it reads false until the first mapping runs.
         */
        fun isInListaState(vod: CoreVodMovie): StateFlow<Boolean> =
        listaMeaState
            .map { lista -> lista.any { it.assetKey == vod.assetKey } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

        /**
         * Same check as the overload above, but against a raw key string.
         */
        fun isInListaState(streamId: String): StateFlow<Boolean> =
        listaMeaState
            .map { lista -> lista.any { it.assetKey == streamId } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * A null assetKey is compared as "", so it matches only a saved entry whose key is "".
     */
    fun isInListaMea(movie: CoreVodMovie): StateFlow<Boolean> =
        listaMeaState
            .map { lista -> lista.any { it.assetKey == (movie.assetKey ?: "") } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Reads the series list, matching on series_id.
     */
    fun isSerialInListaMea(id: String): StateFlow<Boolean> =
        listaSerialeState
            .map { lista -> lista.any { it.series_id == id } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * A single read, not a live listener: later changes made elsewhere in the database are not
     * seen until this is called again.
     */
    fun loadListaMea() {
        Log.d(TAG, "Pornim loadListaMea pentru user: $userId")

        db?.child("users")
            ?.child(userId)
            ?.child("lista_mea")
            ?.addListenerForSingleValueEvent(object : ValueEventListener {

                override fun onDataChange(snapshot: DataSnapshot) {

                    Log.d(TAG, "onDataChange: ${snapshot.childrenCount} elemente")

                    // Entries whose key comes out blank are dropped by mapNotNull.
                    val list = snapshot.children.mapNotNull { child ->

                        // asset_key: din câmp sau din key-ul nodului Firebase
                        val assetKey = child.child("asset_key").getValue(String::class.java)
                            ?.takeIf { !it.isBlank() }
                            ?: child.key
                            ?: ""

                        // When asset_key is missing or blank the node's own key is used, so a node
                        // named "123" with no asset_key field yields assetKey "123".
                        if (assetKey.isBlank()) return@mapNotNull null

                        // Citim proprietățile salvate în Firebase
                        val title = child.child("title").getValue(String::class.java)
                        val posterUrl = child.child("poster_url").getValue(String::class.java)
                        // Tries Int first, then Long narrowed with toInt(), so a stored 7 gives 7
                        // either way.
                        val categoryId = child.child("category_id").getValue(Int::class.java)
                            ?: child.child("category_id").getValue(Long::class.java)?.toInt()

                        // Facultativ: încercăm să îmbogățim cu date din cache
                        val cached = SessionManager.getInstance().getMovieById(assetKey)

                        // Stored values win over cached ones: a title saved as "" by
                        // toggleListaMea is non-null, so the cached title does not replace it.
                        if (cached != null) {
                            Log.d(TAG, "Am găsit film în cache: ${cached.title} | Poster: ${cached.posterUrl}")
                        } else {
                            Log.d(TAG, "Nu am găsit filmul în cache pentru asset_key=$assetKey, folosim datele din Firebase")
                        }

                        // Construim obiectul final
                        CoreVodMovie(
                            assetKey   = assetKey,
                            title      = title ?: cached?.title,
                            posterUrl  = posterUrl ?: cached?.posterUrl,
                            categoryId = categoryId ?: cached?.categoryId
                        )
                    }

                    Log.d(TAG, "Lista finală conține ${list.size} elemente")
                    _listaMeaState.value = list
                    _listaMeaFilmeState.value = list

                }

                // On cancel only a log line is written and the current lists are kept.
                override fun onCancelled(error: DatabaseError) {
                    Log.e(TAG, "loadListaMea failed", error.toException())
                }
            })
    }

    fun loadListaSeriale() {
        Log.d(TAG, "Pornit loadListaSeriale pentru user: $userId")
        db?.child("users")
            ?.child(userId)
            ?.child("lista_mea_seriale")
            ?.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Each child is mapped straight onto SeriesContentItem; a child that yields
                    // null is skipped.
                    val list = snapshot.children.mapNotNull { child ->
                        child.getValue(SeriesContentItem::class.java)
                    }

                    _listaSerialeState.value = list
                    _listaMeaSerialeState.value = list   // actualizezi ambele!
                }
                override fun onCancelled(error: DatabaseError) {
                    Log.e(TAG, "Eroare Firebase la seriale: ${error.message}")
                }
            })
    }

    /**
     * The local lists change before the database call, and a failed write is only logged, so
     * memory and database can differ until the next load.
     */
    fun toggleListaMea(movie: CoreVodMovie) {
        // A movie without an assetKey is stored under the key "".
        val assetKey = movie.assetKey ?: ""
        Log.d(TAG, "Toggling assetKey: $assetKey, movie: ${movie.title}")

        val current = _listaMeaState.value.toMutableList()
        val existing = current.find { it.assetKey == assetKey }

        // Membership is decided by assetKey alone, e.g. with [A, B] saved, toggling B removes it
        // and leaves [A].
        if (existing != null) {
            // Remove
            current.removeAll { it.assetKey == assetKey }
            _listaMeaState.value = current
            _listaMeaFilmeState.value = current

            // Delete from Firebase
            val path = "/users/$userId/lista_mea/${assetKey}"
            Log.d(TAG, "Firebase path: $path")

            // Builds a fresh database reference here instead of using db, so this path does not
            // depend on the init check.
            FirebaseDatabase.getInstance("https://app-database.example").reference
                .child("users").child(userId).child("lista_mea").child(assetKey)
                .also { Log.d(TAG, "Removing $path from Firebase") }
                .removeValue()
                .addOnSuccessListener { Log.d(TAG, "Removed from Firebase successfully") }
                .addOnFailureListener { Log.e(TAG, "Error removing from Firebase", it) }
        } else {
            // Add
            current.add(movie)
            _listaMeaState.value = current
            _listaMeaFilmeState.value = current

            // Save to Firebase
            val path = "/users/$userId/lista_mea/${assetKey}"
            Log.d(TAG, "Firebase path: $path")

            // Nulls are written as "" and 0, and loadListaMea later reads them back as non-null
            // values.
            FirebaseDatabase.getInstance("https://app-database.example").reference
                .child("users").child(userId).child("lista_mea").child(assetKey)
                .also { Log.d(TAG, "Adding $path to Firebase: ${movie.title}") }
                .setValue(
                    mapOf(
                        "asset_key" to (movie.assetKey ?: ""),
                        "title" to (movie.title ?: ""),
                        "poster_url" to (movie.posterUrl ?: ""),
                        "category_id" to (movie.categoryId ?: 0)
                    )
                )
                .addOnSuccessListener { Log.d(TAG, "Added to Firebase successfully") }
                .addOnFailureListener { Log.e(TAG, "Error adding to Firebase", it) }
        }
    }

    /**
     * Mirrors toggleListaMea for series, keyed by series_id.
     */
    fun toggleListaSeriale(serial: SeriesContentItem) {
        val id = serial.series_id
        val current = _listaSerialeState.value.toMutableList()
        val exists = current.any { it.series_id == id }

        // Null when db is null; the local list still changes, but the ?. calls below then write
        // nothing.
        val ref = db?.child("users")
            ?.child(userId)
            ?.child("lista_mea_seriale")
            ?.child(id)  // cheie după series_id, NU după nume!

        // Removes every entry with this series_id, so duplicates go too.
        if (exists) {
            current.removeAll { it.series_id == id }
            _listaSerialeState.value = current
            _listaMeaSerialeState.value = current
            ref?.removeValue()
                ?.addOnSuccessListener { Log.d(TAG, "Serial removed from Firebase") }
                ?.addOnFailureListener { Log.e(TAG, "Error removing serial", it) }
        } else {
            current.add(serial)
            _listaSerialeState.value = current
            _listaMeaSerialeState.value = current
            // Writes only series_id, name and cover, with a null cover stored as "".
            ref?.setValue(
                mapOf(
                    "series_id" to serial.series_id,
                    "name"      to serial.name,
                    "cover"     to (serial.cover ?: "")
                )
            )
                ?.addOnSuccessListener { Log.d(TAG, "Serial added to Firebase") }
                ?.addOnFailureListener { Log.e(TAG, "Error adding serial", it) }
        }
    }
}

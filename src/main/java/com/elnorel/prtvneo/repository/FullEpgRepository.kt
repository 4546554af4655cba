/*
 * Manages a cached full XMLTV EPG document, stored as epg.xml in app-private storage, with its
 * download time kept in the epg_prefs preferences. downloadXmlEPG fetches the document with a
 * bearer token and saves it, but while PREFETCH_ENABLED is false it returns null before any
 * network call. fetchAndParseEpg returns an empty list. invalidateEpgCacheIfExpired deletes the
 * file and the timestamp once the calendar day changes.
 */
package com.elnorel.prtvneo.repository

import android.content.Context
import android.util.Log
import com.elnorel.prtvneo.models.EpgProgram
import com.elnorel.prtvneo.models.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class FullEpgRepository(
    private val sessionManager: SessionManager,
    private val context: Context
) {
    // prefetch XMLTV complet – dezactivat (nu lovim /xml-epg)
    private var PREFETCH_ENABLED = false
    private fun isCachedEpgValid(): Boolean {
        val prefs = context.getSharedPreferences("epg_prefs", Context.MODE_PRIVATE)
        // A missing timestamp defaults to 0, the epoch, whose local date is never today, so the
        // cache counts as stale.
        val lastDownload = prefs.getLong("last_epg_download", 0L)
        val file = File(context.filesDir, "epg.xml")
        val lastDownloadDate = Instant.ofEpochMilli(lastDownload)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()

        val today = LocalDate.now()

        // Validity depends on the calendar date in the device time zone, not on age: a download at
        // 23:59 expires one minute later, at midnight.
        val isSameDay = lastDownloadDate == today
        // Both the file and a same-day timestamp are required, so a timestamp without the file is
        // not treated as valid.
        return file.exists() && isSameDay
    }
    private fun readXmlFromCache(): String? {
        val file = File(context.filesDir, "epg.xml")
        return if (file.exists()) file.readText() else null
    }
    private fun saveXmlToFile(xml: String) {
        // MODE_PRIVATE overwrites any earlier epg.xml; the timestamp below is written only after
        // the file write finishes.
        context.openFileOutput("epg.xml", Context.MODE_PRIVATE).use {
            it.write(xml.toByteArray())
        }

        context.getSharedPreferences("epg_prefs", Context.MODE_PRIVATE)
            .edit()
            .putLong("last_epg_download", System.currentTimeMillis())
            .apply()
    }
    suspend fun downloadXmlEPG(): String? {
        if (!PREFETCH_ENABLED) {
            Log.d("FullEPG", "Prefetch disabled by flag – skipping full XMLTV download")
            return null
        }
        val token = sessionManager.fetchToken()
        val baseUrl = sessionManager.baseUrl

        // Only the presence of the token is logged, not its value.
        Log.d("FullEPG", "Folosim baseUrl=$baseUrl (token prezent: ${!token.isNullOrEmpty()})")

        if (baseUrl.isNullOrBlank()) {
            Log.e("FullEPG", "Base URL lipsă — abort.")
            return null
        }

        val url = "$baseUrl/play/b2c/v1/xml-epg"
        Log.d("FullEPG", "URL complet: $url")

        // The blocking OkHttp execute call runs on the IO dispatcher, so the caller's coroutine
        // thread is not blocked during the download.
        return withContext(Dispatchers.IO) {
            try {
                val client = OkHttpClient()
                val request = Request.Builder()
                    .url(url)
                    .addHeader("Authorization", "Bearer $token")
                    .build()

                val response = client.newCall(request).execute()
                if (response.isSuccessful) {
                    val body = response.body?.string()
                    Log.d("FullEPG", "Download OK. Lungime XML: ${body?.length}")
                    // A blank body is returned but not saved, so an empty download never marks
                    // today's cache as fresh.
                    if (!body.isNullOrBlank()) saveXmlToFile(body)
                    body
                } else {
                    Log.e("FullEPG", "Eroare ${response.code}: ${response.message}")
                    null
                }
            } catch (e: Exception) {
                Log.e("FullEPG", "Excepție: ${e.message}")
                null
            }
        }
    }
    suspend fun fetchAndParseEpg(): List<EpgProgram> {
        // Short-circuit: nu cerem/parsăm XMLTV global
        Log.d("FullEPG", "fetchAndParseEpg() short-circuited – prefetch disabled")
        // Neither the cache nor the network is consulted; callers always receive an empty list.
        return emptyList()
    }
    fun invalidateEpgCacheIfExpired() {
        val prefs = context.getSharedPreferences("epg_prefs", Context.MODE_PRIVATE)
        val lastDownload = prefs.getLong("last_epg_download", 0L)

        val lastDownloadDate = Instant.ofEpochMilli(lastDownload)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()

        val today = LocalDate.now()

        // Any date mismatch triggers invalidation, including a stored date later than today.
        if (lastDownloadDate != today) {
            val file = File(context.filesDir, "epg.xml")
            if (file.exists()) file.delete()

            // Ștergem timestamp-ul ultimului download
            prefs.edit().remove("last_epg_download").apply()

            Log.d("FullEPG", "Cache EPG invalidat automat pentru că s-a schimbat ziua.")
        }
    }
}

/*
 * Downloads an XMLTV programme guide from an Xtream-style server, parses it into per-channel
 * programme lists and keeps them in memory for one hour per set of credentials. The public queries
 * nowNext and programs each call ensureLoaded first, which checks the cache, checks again under
 * the lock and only then calls load. load fetches over HTTP and replaces the cache only when
 * parsing yields a non-empty map, so a failed download leaves earlier data in place. parse walks
 * the stream with a pull parser, while parseTime and maybeBase64Decode normalise times and text.
 */
package com.elnorel.prtvneo.external

import android.util.Base64
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.locks.ReentrantLock
import java.util.regex.Pattern
import kotlin.concurrent.withLock
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/** Parser growing-XMLTV (Xtream) z prostym cache in-memory. */
object XMLTVStore {
  /**
   * After parse, title is never empty; start and stop are absolute instants.
   */
  data class Prog(val title: String, val desc: String?, val start: Date, val stop: Date)
  /**
   * Keyed by each programme element's channel attribute; lists keep document order and are sorted
   * only when queried.
   */
  private var byChannel: Map<String, List<Prog>> = emptyMap()
  private var loadedAt: Long = 0L
  /**
   * Compared with data-class equality, so a change to base, user or pass forces a reload.
   */
  private var loadedFor: XtreamCreds? = null
  private const val ttlMs = 60 * 60 * 1000L // 1h
  private val lock = ReentrantLock()

  // ładuje dane, gdy cache jest pusty lub przeterminowany
  private fun ensureLoaded(creds: XtreamCreds) {
    val now = System.currentTimeMillis()
    // Every condition must hold to skip loading, and an empty map counts as not loaded. For
    // example, data loaded at 10:00 is reused at 10:59 and reloaded at 11:00.
    if (loadedFor == creds && loadedAt > 0L && now - loadedAt < ttlMs && byChannel.isNotEmpty()) return
    lock.withLock {
      val nowLocked = System.currentTimeMillis()
      // Threads that waited on the lock while another thread loaded see the fresh cache here and
      // return without downloading again.
      if (loadedFor == creds && loadedAt > 0L && nowLocked - loadedAt < ttlMs && byChannel.isNotEmpty()) return
      load(creds)
    }
  }

  private fun load(creds: XtreamCreds) {
    // pobierz (growing) XMLTV
    val url = xmltvURL(creds)
    var conn: HttpURLConnection? = null
    try {
      conn = (URL(url).openConnection() as HttpURLConnection).apply {
        connectTimeout = 30000
        readTimeout = 30000
        useCaches = false
        requestMethod = "GET"
      }
      // Any status other than 200 leaves the cache and its timestamp unchanged.
      if (conn.responseCode == 200) {
        conn.inputStream.use { parse(it).also { map ->
          if (map.isNotEmpty()) {
            byChannel = map
            loadedAt = System.currentTimeMillis()
            loadedFor = creds
          }
        } }
      }
    } catch (_: Exception) { /* cichy fallback */ } finally {
      // Runs whether the request succeeded, failed or threw during parsing.
      conn?.disconnect()
    }
  }

  /**
   * Returns the input unchanged unless it has a valid length, matches the base64 alphabet, decodes
   * without error and decodes to printable text.
   */
  private fun maybeBase64Decode(s: String): String {
    // Heurystyka: czy to wygląda na base64 (długość >= 8, %4==0; znaki base64)
    if (s.length < 8 || s.length % 4 != 0) return s
    // At most two trailing '=' are allowed, and whitespace or line breaks make the match fail.
    if (!Pattern.compile("^[A-Za-z0-9+/]+={0,2}$").matcher(s).matches()) return s

    return try {
      val dec = Base64.decode(s, Base64.DEFAULT)
      // Decoded text is used only if every character is 9–126 or above 160 (but not the replacement
      // character); otherwise the input is
      // returned unchanged.
      val txt = String(dec, Charsets.UTF_8)
      // prosta walidacja – jeśli po dekodowaniu nie ma nienaturalnych bajtów, zwracamy dekod
      if (txt.isNotEmpty() && txt.all { it.code >= 9 && it.code < 127 || it.code > 160 && it != '\uFFFD' }) txt else s
    } catch (_: Exception) {
      s
    }
  }

  /**
   * Programme elements without a channel or a parsable start and stop are dropped.
   */
  private fun parse(stream: InputStream): Map<String, MutableList<Prog>> {
    val parser = XmlPullParserFactory.newInstance().newPullParser().apply {
      setInput(stream, null)
    }
    val result = HashMap<String, MutableList<Prog>>()

    // bufory
    var curChan: String? = null
    var curStart: Date? = null
    var curStop: Date? = null
    var inTitle = false
    var inDesc = false
    // Both buffers are reset on every programme start and on their own element start, so if a
    // programme has several titles, only the last one is kept.
    var titleBuf = StringBuilder()
    var descBuf = StringBuilder()

    var event = parser.eventType
    while (event != XmlPullParser.END_DOCUMENT) {
      when (event) {
        XmlPullParser.START_TAG -> {
          when (parser.name) {
            "title" -> { inTitle = true; titleBuf = StringBuilder() }
            "desc"  -> { inDesc = true;  descBuf = StringBuilder() }
            "programme" -> {
              curChan = parser.getAttributeValue(null, "channel")
              titleBuf = StringBuilder(); descBuf = StringBuilder()
              // czasy
              curStart = parseTime(parser.getAttributeValue(null, "start_timestamp"),
                                   parser.getAttributeValue(null, "start"))
              curStop  = parseTime(parser.getAttributeValue(null, "stop_timestamp"),
                                   parser.getAttributeValue(null, "stop"))
            }
          }
        }
        XmlPullParser.TEXT -> {
          // Text inside one element can arrive as several TEXT events, so it is appended rather
          // than assigned.
          if (inTitle) titleBuf.append(parser.text)
          else if (inDesc) descBuf.append(parser.text)
        }
        XmlPullParser.END_TAG -> {
          when (parser.name) {
            "title" -> { inTitle = false }
            "desc"  -> { inDesc = false }
            "programme" -> {
              if (curChan != null && curStart != null && curStop != null) {
                // Trimming happens before decoding, so surrounding whitespace cannot break the
                // length%4 check.
                val t = titleBuf.toString().trim().let { maybeBase64Decode(it) }
                // An empty description becomes null rather than an empty string.
                val d = descBuf.toString().trim().let { if (it.isEmpty()) null else maybeBase64Decode(it) }
                // An empty title is replaced by a fixed one-character title.
                val prog = Prog(title = if (t.isEmpty()) "\u2014" else t, desc = d, start = curStart!!, stop = curStop!!)
                result.getOrPut(curChan!!) { mutableListOf() }.add(prog)
              }
              curChan = null; curStart = null; curStop = null
            }
          }
        }
      }
      event = parser.next()
    }
    return result
  }

  private val fmtZ by lazy { sharedZoneFormat() }
  private val fmtUtc by lazy { sharedUtcFormat() }

  private fun sharedUtcFormat() = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
  private fun sharedZoneFormat() = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US)

  /**
   * A positive numeric timestamp in seconds wins; for example, "12.5" gives 12500 ms. Otherwise
   * raw is tried with an offset and then as plain UTC.
   */
  private fun parseTime(ts: String?, raw: String?): Date? {
    // 1) start_timestamp/stop_timestamp → preferowane (tylko dodatnie)
    ts?.takeIf { it.isNotEmpty() }?.toDoubleOrNull()?.takeIf { it > 0.0 }?.let {
      return Date((it * 1000).toLong())
    }
    // 2) "yyyyMMddHHmmss Z"
    raw?.takeIf { it.isNotEmpty() }?.let {
      // The offset in the text sets the zone, so a "+0100" suffix gives an instant one hour
      // earlier than the same digits read as UTC.
      try { return fmtZ.parse(it) } catch (_: Exception) {}
      // 3) awaryjnie UTC
      try { return fmtUtc.parse(it.take(14)) } catch (_: Exception) {}
    }
    return null
  }

  /**
   * Only user and pass are URL-encoded; base is inserted exactly as given.
   */
  private fun xmltvURL(creds: XtreamCreds): String {
    // Growing XMLTV pod Xtream
    return "${creds.base}/xmltv.php?username=${URLEncoder.encode(creds.user, "UTF-8")}&password=${URLEncoder.encode(creds.pass, "UTF-8")}"
  }

  // Publiczne API
  fun nowNext(creds: XtreamCreds, epgChannelID: String): List<Prog> {
    ensureLoaded(creds)
    val list = byChannel[epgChannelID] ?: return emptyList()
    val now = Date()
    val sorted = list.sortedBy { it.start }
    // stop is exclusive, so a programme ending exactly now is not current.
    val atNow = sorted.firstOrNull { it.start <= now && it.stop > now }
    // bez bieżącej audycji: pierwsza, która zaczyna się od teraz
    val next = if (atNow != null) sorted.firstOrNull { it.start >= atNow.stop }
               else sorted.firstOrNull { it.start >= now }
    return listOfNotNull(atNow, next)
  }

  fun programs(creds: XtreamCreds, epgChannelID: String, from: Date, to: Date): List<Prog> {
    ensureLoaded(creds)
    val list = byChannel[epgChannelID] ?: return emptyList()
    // Overlap test with exclusive bounds: a 10:00–11:00 programme is kept for 10:30–12:00, but one
    // ending exactly at from is not.
    return list.filter { it.start < to && it.stop > from }.sortedBy { it.start }
  }
}

package com.elnorel.prtvneo.external

import com.elnorel.prtvneo.models.SessionManager
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/** The stored external (Xtream / M3U) source. */
object ExternalSource {

    // ── Mode ────────────────────────────────────────────────────────────────

    fun mode(): ExternalMode {
        // The flag alone is not enough: external mode can be on while no source is configured,
        // which still yields NONE. An explicit source type wins over field inference, and an M3U
        // URL beats an Xtream host when both are stored.
        if (!isExternal) return ExternalMode.NONE
        // 1) clear intent from the pairing config
        when ((SessionManager.getInstance().externSourceType ?: "").lowercase()) {
            "m3u" -> return ExternalMode.M3U
            "xtream", "portal" -> return ExternalMode.PORTAL
        }
        // 2) derive from the stored fields
        SessionManager.getInstance().externM3uUrl
            ?.takeIf { it.isNotEmpty() } ?.let { return ExternalMode.M3U }
        SessionManager.getInstance().externXtreamHost
            ?.takeIf { it.isNotEmpty() } ?.let { return ExternalMode.PORTAL }
        // 3) external ON but unconfigured
        return ExternalMode.NONE
    }

    val isExternalM3U: Boolean get() = mode() == ExternalMode.M3U
    val isExternalPortal: Boolean get() = mode() == ExternalMode.PORTAL

    // ── Apply / clear ───────────────────────────────────────────────────────

    fun applyConfig(config: LoaderPairing.Config) {
        val sm = SessionManager.getInstance()
        sm.externSourceType = config.sourceType
        sm.externM3uUrl = config.m3uUrl
        sm.externEpgUrl = config.epgUrl
        sm.externXtreamHost = config.xtreamHost
        sm.externXtreamUser = config.xtreamUser
        sm.externXtreamPass = config.xtreamPass
        sm.externExpiresAt = config.expiresAt
        // Every stored field is replaced, so no value from a previous config survives.
        sm.externMode = true
    }

    fun clear() {
        val sm = SessionManager.getInstance()
        // The flag is cleared before the fields, so mode() and xtreamCreds() report no source from
        // the first step.
        sm.externMode = false
        sm.externSourceType = null
        sm.externM3uUrl = null
        sm.externEpgUrl = null
        sm.externXtreamHost = null
        sm.externXtreamUser = null
        sm.externXtreamPass = null
        sm.externExpiresAt = null
    }

    // ── isExternal ──────────────────────────────────────────────────────────

    val isExternal: Boolean
        get() = SessionManager.getInstance().externMode

    // ── M3U URL extraction ──────────────────────────────────────────────────
    /**
     * Extracts [XtreamCreds] from a stored external M3U URL: the base is the
     * scheme + host portion, e.g. `"http://example.com:8080"`; user and pass are
     * taken from three ordered regex passes.
     */
    fun extractFromM3U(m3uUrl: String): XtreamCreds? {
        // Base: scheme + host + port
        val base = ("^(https?://[^/]+)".toRegex().find(m3uUrl))
            ?.groups?.get(0)?.value
            ?: return null

        // Pass 1: username= / password= query params
        var user = firstGroup(m3uUrl, "[?&]username=([^&]+)")?.let { decode(it) } ?: ""
        // An empty parameter value fails [^&]+ and leaves "". The later passes then run.
        var pass = firstGroup(m3uUrl, "[?&]password=([^&]+)")?.let { decode(it) } ?: ""

        // Pass 2: /playlist/USER/PASS/ path segment
        if (user.isEmpty() || pass.isEmpty()) {
            firstTwoGroups(m3uUrl, "/playlist/([^/]+)/([^/]+)/(?:m3u|m3u_plus|hls)")
                ?.also { (u, p) -> user = decode(u); pass = decode(p) }
        }

        // Pass 3: any path segment between scheme+host and a numeric/keyword terminal
        if (user.isEmpty() || pass.isEmpty()) {
            firstTwoGroups(m3uUrl, "://[^/]+/([^/]+)/([^/]+)/(?:[0-9]+|index|m3u)")
                ?.also { (u, p) -> user = decode(u); pass = decode(p) }
        }

        // No credentials unless both values were found. A URL with only a host returns null.
        if (user.isEmpty() || pass.isEmpty()) return null

        return XtreamCreds(base = base.trimEnd('/'), user = user, pass = pass)
    }

    // ── Xtream credentials ──────────────────────────────────────────────────
    /**
     * Returns [XtreamCreds] for the current external source, or null when not in
     * external mode. The stored host/user/pass fields are preferred; otherwise the
     * credentials are extracted from the stored M3U URL via [extractFromM3U].
     */
    fun xtreamCreds(): XtreamCreds? {
        if (!isExternal) return null
        val sm = SessionManager.getInstance()

        // Prefer directly-stored Xtream credentials
        val host = sm.externXtreamHost
        val rawUser = sm.externXtreamUser
        val rawPass = sm.externXtreamPass
        // All three stored fields must be non-empty. A partial set falls through to the M3U URL
        // rather than mixing the two sources.
        if (!host.isNullOrEmpty() && !rawUser.isNullOrEmpty() && !rawPass.isNullOrEmpty()) {
            return XtreamCreds(
                base = host.trimEnd('/'),
                user = rawUser,
                pass = rawPass,
            )
        }

        // Otherwise extract credentials from the stored M3U URL
        val m3uUrl = sm.externM3uUrl
        if (!m3uUrl.isNullOrEmpty()) return extractFromM3U(m3uUrl)

        return null
    }

    // ── URL builders ────────────────────────────────────────────────────────
    /**
     * Stream URLs in the form `{base}/{prefix}/{user}/{pass}/{streamID}.{ext}`.
     */
    fun liveStreamURL(creds: XtreamCreds, streamID: String): String {
        val ext = "m3u8"   // live streams always use .m3u8
        return "${creds.base}/live/${encPath(creds.user)}/${encPath(creds.pass)}/$streamID.$ext"
    }

    fun movieStreamURL(creds: XtreamCreds, streamID: String, ext: String): String {
        // An empty extension defaults to mp4. For example, stream 42 with ext "" gives .../42.mp4.
        val e = ext.ifEmpty { "mp4" }
        return "${creds.base}/movie/${encPath(creds.user)}/${encPath(creds.pass)}/$streamID.$e"
    }

    fun episodeStreamURL(creds: XtreamCreds, streamID: String, ext: String): String {
        val e = ext.ifEmpty { "mp4" }
        return "${creds.base}/series/${encPath(creds.user)}/${encPath(creds.pass)}/$streamID.$e"
    }

    /**
     * TV-Archive-Playback-URL im Format
     * `{base}/timeshift/{user}/{pass}/{duration_minutes}/`
     * `{start:yyyy-MM-dd:HH-mm}/{streamId}.m3u8`, duration clamped 5–360.
     */
    fun timeshiftURL(creds: XtreamCreds, streamID: String, start: Date, durationMinutes: Int): String {
        val fmt = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US)
        val startStr = fmt.format(start)
        // Out-of-range durations are clamped: 2 becomes 5 and 500 becomes 360. The start time is
        // formatted in the device's default time zone.
        val d = durationMinutes.coerceIn(5, 360)
        return "${creds.base}/timeshift/${encPath(creds.user)}/${encPath(creds.pass)}/$d/$startStr/$streamID.m3u8"
    }

    fun playerApiURL(creds: XtreamCreds, params: Map<String, String>): String {
        val queryParts = mutableListOf(
            "username=${enc(creds.user)}",
            "password=${enc(creds.pass)}",
        )
        // Keys and values are form-encoded, so a space becomes "+". They follow username and
        // password in map iteration order.
        for ((k, v) in params) queryParts.add("${enc(k)}=${enc(v)}")
        val query = queryParts.joinToString("&")
        return "${creds.base}/player_api.php?$query"
    }

    // ── Expiry text ─────────────────────────────────────────────────────────
    /**
     * Liest das Ablaufdatum live vom konfigurierten Portal
     * (`XtreamSource.accountExpiry` mit den Konto-Credentials aus `xtreamCreds()`).
     * `externExpiresAt` bleibt der statische Fallback und wird als DD.MM.YYYY
     * formatiert, wenn möglich.
     */
    fun expiryText(): String {
        xtreamCreds()?.let { creds ->
            val liveExp = try { XtreamSource.accountExpiry(creds) } catch (_: Exception) { null }
            if (!liveExp.isNullOrBlank()) return liveExp
        }
        val raw: String = SessionManager.getInstance().externExpiresAt ?: return "—"

        // Try to reformat YYYY-MM-DD or epoch seconds/millis → DD.MM.YYYY
        return try {
            val parts10 = raw.take(10)
            val reformatted = run {
                val sp = parts10.split("-")
                // Only the first ten characters are split, so a trailing time part is ignored. A
                // four-digit first part marks year-month-day order.
                if (sp.size == 3 && sp[0].length == 4) "${sp[2]}.${sp[1]}.${sp[0]}"
                else raw.toLongOrNull()?.let { value ->
                    // values below 10^10 are seconds, larger ones milliseconds
                    val epoch = if (value < 10_000_000_000L) value * 1000 else value
                    // The date uses the device locale and time zone. Text that is neither a date
                    // nor a number is returned unchanged.
                    SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                        .format(Date(epoch))
                } ?: raw
            }
            reformatted
        } catch (_: Exception) {
            // Any parse or format failure shows the raw stored text.
            raw
        }
    }

    // ── Private helpers ─────────────────────────────────────────────────────

    private fun trimSlash(s: String): String = s.trimEnd('/')

    private fun enc(s: String): String =
        try { URLEncoder.encode(s, "UTF-8") } catch (_: Exception) { s }

    /** Path segments (user/pass) are inserted as given, without encoding. */
    private fun encPath(s: String): String = s

    /** Decode a URL-percent-encoded segment. */
    private fun decode(s: String): String =
        try { URLDecoder.decode(s, "UTF-8") } catch (_: Exception) { s }

    /**
     * Return the first capture group from [pattern] applied to [text], or null.
     */
    private fun firstGroup(text: String, pattern: String): String? {
        // Case-insensitive, so USERNAME= or /Playlist/ also match.
        val re = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
        val m = re.matcher(text)
        return if (m.find(0)) m.group(1)?.takeIf { it.isNotEmpty() } else null
    }

    /**
     * Return groups 1 and 2 of the first match of [pattern] in [text], or null.
     */
    private fun firstTwoGroups(text: String, pattern: String): Pair<String, String>? {
        val re = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
        val m = re.matcher(text)
        if (!m.find(0)) return null
        // An empty capture makes the whole match count as absent.
        val g1 = m.group(1)?.takeIf { it.isNotEmpty() } ?: return null
        val g2 = m.group(2)?.takeIf { it.isNotEmpty() } ?: return null
        return g1 to g2
    }
}

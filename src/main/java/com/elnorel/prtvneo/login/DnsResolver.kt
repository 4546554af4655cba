/*
 * Resolves the ordered list of server base URLs by trying a remote JSON file first, then the
 * Firestore document config/appConfig, then the URL last cached in the token store. When either
 * remote source returns URLs, routing settings are loaded, the device country is looked up from a
 * geo endpoint, and the two routing domains are moved to the end of the list, proxy or origin
 * first. The resolved primary URL is written back to the token store, which is what the cache
 * fallback later reads. Network and parse errors are caught and turned into null, so each stage
 * falls through to the next.
 */
package com.elnorel.prtvneo.login

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnorel.prtvneo.models.CoreTokenStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import com.elnorel.prtvneo.utils.ServerSettings
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * The only state is tokenStore: getBaseUrls writes the new primary URL there after a remote fetch
 * and reads it back when both remote sources fail.
 */
class DnsResolver(private val tokenStore: CoreTokenStore) {

    private companion object {
        const val TAG = "DnsResolver"
    }
    /**
     * Both parsers produce this only when origin and proxy keys, at least one domain and a geo URL
     * are present; proxyCountries holds upper-case codes of length two and geoTimeoutMs is clamped
     * to 300..5000.
     */
    data class RoutingConfig(
        val originKey: String,
        val proxyKey: String,
        val domains: Map<String, String>,
        val proxyCountries: Set<String>,
        val geoCountryUrl: String,
        val geoTimeoutMs: Long
    )

    /** The primary base URL, the first of [getBaseUrls]. */
    suspend fun resolveBaseUrl(): String =
        getBaseUrls().firstOrNull() ?: throw IllegalStateException("No base URLs available")

    /**
     * A source counts only if it returns a non-empty list. The cache branch returns the one stored
     * URL unrouted and leaves the store as it is. An empty result makes resolveBaseUrl throw.
     */
    suspend fun getBaseUrls(): List<String> = withContext(Dispatchers.IO) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        val hostingUrls = fetchBaseUrlsFromHosting()
        if (!hostingUrls.isNullOrEmpty()) {
            val routed = maybeRouteBaseUrls("FirebaseHosting", hostingUrls)
            // The primary is the first non-routing URL if any remains; for input [O, P] with
            // wantsProxy true the result is [P, O], so P is stored.
            tokenStore.baseUrl = routed.firstOrNull()
            Log.d(TAG, "DNS source=Hosting primary=${routed.firstOrNull()}")
            crashlytics.log("DNS_HOSTING: ${routed.joinToString(",")}")
            routed
        } else {
            val firestoreUrls = fetchBaseUrlsFromFirestore()
            if (!firestoreUrls.isNullOrEmpty()) {
                val routed = maybeRouteBaseUrls("Firestore", firestoreUrls)
                tokenStore.baseUrl = routed.firstOrNull()
                Log.d(TAG, "DNS source=Firestore primary=${routed.firstOrNull()}")
                crashlytics.log("DNS_FIRESTORE: ${routed.joinToString(",")}")
                routed
            } else {
                val cached = tokenStore.baseUrl
                if (!cached.isNullOrBlank()) {
                    Log.d(TAG, "DNS source=Cache primary=${cached}")
                    listOf(cached)
                } else {
                    Log.e(TAG, "No base URLs available")
                    emptyList()
                }
            }
        }
    }

    /**
     * Routing is read from the same source first, then the other. With no config, or when either
     * key is absent from domains, the list is returned untrimmed and with duplicates kept.
     */
    private suspend fun maybeRouteBaseUrls(source: String, baseUrls: List<String>): List<String> {
        val routing = if (source == "FirebaseHosting") {
            fetchRoutingFromHosting() ?: fetchRoutingFromFirestore()
        } else {
            fetchRoutingFromFirestore() ?: fetchRoutingFromHosting()
        } ?: return baseUrls

        val originUrl = routing.domains[routing.originKey].orEmpty()
        val proxyUrl = routing.domains[routing.proxyKey].orEmpty()
        if (originUrl.isBlank() || proxyUrl.isBlank()) return baseUrls

        val country = detectCountryIso2(routing.geoCountryUrl, routing.geoTimeoutMs)
        // A failed lookup gives a null country, which selects origin-first order.
        val wantsProxy = country != null && routing.proxyCountries.contains(country)
        Log.i(TAG, "ROUTING: country=${country ?: "??"} wantsProxy=$wantsProxy")
        return applyRoutingOrder(baseUrls, originUrl, proxyUrl, wantsProxy)
    }

    // Removes both routing domains from the list and appends them, the preferred one first.
    private fun applyRoutingOrder(
        baseUrls: List<String>,
        originUrl: String,
        proxyUrl: String,
        wantsProxy: Boolean
    ): List<String> {
        val cleaned = baseUrls.map { it.trim() }.filter { it.isNotBlank() }.distinct()
        val primary = if (wantsProxy) proxyUrl else originUrl
        val secondary = if (wantsProxy) originUrl else proxyUrl
        val remaining = cleaned.filter {
            val key = it.trimEnd('/')
            key != primary.trimEnd('/') && key != secondary.trimEnd('/')
        }
        return remaining + listOf(primary, secondary)
    }

    // Accepts a bare two-letter code, a country field in the body, or else any standalone two-letter word.
    private suspend fun detectCountryIso2(geoUrl: String, timeoutMs: Long): String? =
        withContext(Dispatchers.IO) {
            try {
                // A client is built per call; the whole-call limit is 400 ms over the per-phase
                // timeouts, so 1200 gives 1600 ms. With retries off, a failed connection is
                // attempted once.
                val client = OkHttpClient.Builder()
                    .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .callTimeout(timeoutMs + 400, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false)
                    .build()
                val request = Request.Builder()
                    .url(geoUrl)
                    .get()
                    .header("User-Agent", "ClientApp/GeoRouter")
                    .build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) return@use null
                    val body = response.body?.string()?.trim().orEmpty()
                    val upper = body.uppercase()
                    // A plain body such as "us\n" is trimmed and returned as "US".
                    if (upper.length == 2 && upper[0].isLetter() && upper[1].isLetter()) {
                        return@use upper
                    }
                    // The value must be quoted, so {"country_code":"de"} or country="fr" match,
                    // giving "DE" or "FR", while country=fr does not.
                    val match = Regex(
                        """\b(country|country_code|countryCode)\b"?\s*[:=]\s*"([A-Za-z]{2})"""",
                        RegexOption.IGNORE_CASE
                    ).find(body)
                    if (match != null) return@use match.groupValues[2].uppercase()
                    // Last resort: the first standalone two-letter word anywhere in the body,
                    // upper-cased; with none the result is null.
                    val fallback = Regex("""\b([A-Za-z]{2})\b""").find(body)
                    fallback?.groupValues?.getOrNull(1)?.uppercase()
                }
            } catch (e: Exception) {
                // Timeouts, bad URLs and I/O errors all end here and yield null.
                Log.e(TAG, "Geo detect error: ${e.localizedMessage}")
                null
            }
        }

    /**
     * A non-empty base_urls list wins over base_url. List items are stringified, trimmed, blank
     * ones dropped and duplicates removed. When both are empty, or on any error, null tells the
     * caller to try the cache.
     */
    private suspend fun fetchBaseUrlsFromFirestore(): List<String>? = withContext(Dispatchers.IO) {
        try {
            val doc = com.google.firebase.firestore.FirebaseFirestore.getInstance()
                .collection("config")
                .document("appConfig")
                .get()
                .await()

            val listUrls = (doc.get("base_urls") as? List<*>)?.mapNotNull {
                it?.toString()?.trim()?.takeIf { url -> url.isNotBlank() }
            }?.distinct().orEmpty()
            val singleUrl = doc.getString("base_url")?.trim().orEmpty()

            val urls = when {
                listUrls.isNotEmpty() -> listUrls
                singleUrl.isNotBlank() -> listOf(singleUrl)
                else -> emptyList()
            }.ifEmpty { null }
            
            urls
        } catch (e: Exception) {
            Log.e(TAG, "Firestore fetch error: ${e.localizedMessage}")
            null
        }
    }

    private suspend fun fetchBaseUrlsFromHosting(): List<String>? = withContext(Dispatchers.IO) {
        try {
            // The endpoint comes from ServerSettings, with the given URL as default when DNS_URL
            // is unset.
            val jsonContent = URL(ServerSettings.get(ServerSettings.DNS_URL, "https://dns-config.example/dns.json")).readText()
            val json = JSONObject(jsonContent)
            val arr = json.optJSONArray("base_urls")
            val listFromArray = mutableListOf<String>()
            if (arr != null) {
                for (i in 0 until arr.length()) {
                    val url = arr.optString(i, "").trim()
                    if (url.isNotBlank()) listFromArray.add(url)
                }
            }
            val single = json.optString("base_url", "").trim()
            val urls = when {
                listFromArray.isNotEmpty() -> listFromArray.distinct()
                single.isNotBlank() -> listOf(single)
                else -> emptyList()
            }.ifEmpty { null }

            urls
        } catch (e: Exception) {
            Log.e(TAG, "Hosting fetch error: ${e.localizedMessage}")
            null
        }
    }

    /**
     * Reads the same document again and returns null, without logging, when routing is missing, is
     * not a map or the read fails.
     */
    private suspend fun fetchRoutingFromFirestore(): RoutingConfig? = withContext(Dispatchers.IO) {
        try {
            val doc = com.google.firebase.firestore.FirebaseFirestore.getInstance()
                .collection("config")
                .document("appConfig")
                .get()
                .await()
            // The cast is unchecked. Keys and values are stringified later in parseRoutingFromMap.
            val routing = doc.get("routing") as? Map<String, Any?> ?: return@withContext null
            parseRoutingFromMap(routing)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Downloads the same file as fetchBaseUrlsFromHosting a second time and parses only its
     * routing object; any error gives null silently.
     */
    private suspend fun fetchRoutingFromHosting(): RoutingConfig? = withContext(Dispatchers.IO) {
        try {
            val jsonContent = URL(ServerSettings.get(ServerSettings.DNS_URL, "https://dns-config.example/dns.json")).readText()
            parseRoutingFromJson(JSONObject(jsonContent))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * It does not check that origin_key and proxy_key appear in domains. maybeRouteBaseUrls does
     * that and skips routing when either is missing.
     */
    private fun parseRoutingFromJson(json: JSONObject): RoutingConfig? {
        val routing = json.optJSONObject("routing") ?: return null
        val originKey = routing.optString("origin_key", "").trim()
        val proxyKey = routing.optString("proxy_key", "").trim()
        if (originKey.isBlank() || proxyKey.isBlank()) return null
        val domainsJson = routing.optJSONObject("domains") ?: return null
        val domains = mutableMapOf<String, String>()
        val keys = domainsJson.keys()
        while (keys.hasNext()) {
            val key = keys.next().trim()
            val value = domainsJson.optString(key, "").trim()
            if (key.isNotBlank() && value.isNotBlank()) domains[key] = value
        }
        if (domains.isEmpty()) return null
        val countriesArr = routing.optJSONArray("proxy_countries")
        val countries = mutableSetOf<String>()
        if (countriesArr != null) {
            for (i in 0 until countriesArr.length()) {
                val code = countriesArr.optString(i, "").trim().uppercase()
                // Codes are trimmed and upper-cased before the length check, so " de " is kept as
                // "DE".
                if (code.length == 2) countries.add(code)
            }
        }
        val geoUrl = routing.optString("geo_country_url", "").trim()
        if (geoUrl.isBlank()) return null
        // A missing or non-numeric value gives 1200; 100 becomes 300 and 9000 becomes 5000.
        val timeoutMs = routing.optLong("geo_timeout_ms", 1200).coerceIn(300, 5000)
        return RoutingConfig(
            originKey = originKey,
            proxyKey = proxyKey,
            domains = domains,
            proxyCountries = countries,
            geoCountryUrl = geoUrl,
            geoTimeoutMs = timeoutMs
        )
    }

    /**
     * Mirrors parseRoutingFromJson for the Firestore map. Domain keys and values are stringified,
     * and a timeout that is not a Number, for example a string, falls back to 1200 before
     * clamping.
     */
    private fun parseRoutingFromMap(routingMap: Map<String, Any?>): RoutingConfig? {
        val originKey = routingMap["origin_key"]?.toString()?.trim().orEmpty()
        val proxyKey = routingMap["proxy_key"]?.toString()?.trim().orEmpty()
        if (originKey.isBlank() || proxyKey.isBlank()) return null
        val domainsMap = routingMap["domains"] as? Map<*, *> ?: return null
        val domains = mutableMapOf<String, String>()
        for ((key, value) in domainsMap) {
            val k = key?.toString()?.trim().orEmpty()
            val v = value?.toString()?.trim().orEmpty()
            if (k.isNotBlank() && v.isNotBlank()) domains[k] = v
        }
        if (domains.isEmpty()) return null
        // A missing or non-list proxy_countries gives an empty set, so every country gets
        // origin-first order.
        val countries = (routingMap["proxy_countries"] as? List<*>)?.mapNotNull {
            it?.toString()?.trim()?.uppercase()?.takeIf { code -> code.length == 2 }
        }?.toSet().orEmpty()
        val geoUrl = routingMap["geo_country_url"]?.toString()?.trim().orEmpty()
        if (geoUrl.isBlank()) return null
        val timeoutMs = (routingMap["geo_timeout_ms"] as? Number)?.toLong() ?: 1200L
        val clampedTimeout = timeoutMs.coerceIn(300, 5000)
        return RoutingConfig(
            originKey = originKey,
            proxyKey = proxyKey,
            domains = domains,
            proxyCountries = countries,
            geoCountryUrl = geoUrl,
            geoTimeoutMs = clampedTimeout
        )
    }
}

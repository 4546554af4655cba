/*
 * Fetches an Xtream-style player API over HTTP and turns its loosely typed JSON into the app's
 * Core models: live categories and channels, VOD and series catalogs, detail screens and episodes.
 * Every request goes through xtreamFetch on one shared, lazily built client. Each JSON array is
 * read entry by entry with null-tolerant helpers, so malformed items are skipped instead of
 * failing the whole list. Movie and series lists are kept for ten minutes in per-category memory
 * caches, which vodCached and seriesCached fill and which the paging, "all" and trending calls
 * slice, and both caches are cleared when a call arrives with credentials unequal to the last
 * ones. When a detail response has no plot, the overview falls back to TMDB, trying ro-RO first
 * and then en-US.
 */
package com.elnorel.prtvneo.external

import okhttp3.OkHttpClient
import okhttp3.Request

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.elnorel.prtvneo.utils.ServerSettings
import com.elnorel.prtvneo.models.CoreCategory
import com.elnorel.prtvneo.models.CoreChannel
import com.elnorel.prtvneo.models.CoreTmdbCompact
import com.elnorel.prtvneo.models.CoreVodCategory
import com.elnorel.prtvneo.models.CoreVodEpisode
import com.elnorel.prtvneo.models.CoreVodMovie
import com.elnorel.prtvneo.models.CoreVodMovieDetail
import com.elnorel.prtvneo.models.CoreVodSeries
import com.elnorel.prtvneo.models.CoreVodSeriesDetail

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * XTREAM SOURCE — domeniu pe extern.
 *
 * Aici parsam JSON-ul cu helperi safe pe JsonElement. Client HTTP comun pentru toate
 * request-urile Xtream + cache TTL pe liste vod/series (filtrare pagina din cache).
 */
object XtreamSource {

    // ── TMDB (metadata extern) ──
    private const val TMDB_KEY = "YOUR_TMDB_API_KEY"

    /**
     * Pairs a fetched list with the epoch-millis time it was stored; vodCached and seriesCached
     * compare ts against VOD_TTL_MS to decide whether the list can be reused.
     */
    data class VodCacheEntry(val ts: Long, val movies: List<CoreVodMovie>)
    data class SeriesCacheEntry(val ts: Long, val series: List<CoreVodSeries>)

    // ── raw JSON helpers (safe, null-tolerant) ────────────────────────────

    private fun JsonElement?.asStringOrNull(): String? {
        /**
         * A missing key (get returned null) and an explicit JSON null are treated the same, so
         * callers can chain ?: fallbacks.
         */
        if (this == null || isJsonNull) return null
        return try {
            asString
        } catch (e: Exception) {
            // If asString throws, the value is retried as a number, and if that also fails the
            // result is null, so a field of an unexpected shape reads as absent instead of
            // throwing.
            try {
                asNumber.toString()
            } catch (e1: Exception) {
                null
            }
        }
    }

    /**
     * The value passes through its string form, so both 42 and "42" give 42, while "4.5" or "abc"
     * give null.
     */
    private fun JsonElement?.asIntOrNull(): Int? =
        asStringOrNull()?.toIntOrNull()

    /**
     * Example: "Drama, Action,," becomes [Drama, Action], because pieces that are empty after
     * trimming are dropped.
     */
    private fun splitLabels(raw: String): List<String> =
        raw.split(",").map { s -> s.trim() }.filter { it.isNotEmpty() }

    // ── HTTP client ───────────────────────────────────────────────────────

    private val client: OkHttpClient by lazy {
        // The Xtream and TMDB calls share this client; connect and read each time out after 20
        // seconds, so a stalled server shows up as an exception from execute.
        OkHttpClient.Builder().connectTimeout(20L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).build()
    }

    /**
     * A parse error, or a top-level object instead of an array, gives an empty array, so list
     * methods return an empty list for a bad body; HTTP failures still throw from xtreamFetch.
     */
    private fun parseArray(body: String): JsonArray =
        try {
            val el = JsonParser.parseString(body)
            if (el.isJsonArray) el.asJsonArray else JsonArray()
        } catch (e: Exception) {
            JsonArray()
        }

    // ── vodTrending / seriesTrending (cache + limit) ──────────────────────

    fun vodTrending(creds: XtreamCreds, limit: Int = 10): List<CoreVodMovie> =
        vodCached(creds, null).take(limit)

    /**
     * Like vodTrending, this is just the first limit entries of the cached list, in server order;
     * no ranking is applied.
     */
    fun seriesTrending(creds: XtreamCreds, limit: Int = 10): List<CoreVodSeries> =
        seriesCached(creds, null).take(limit)

    /**
     * This call blocks, because execute runs on the caller's thread. A non-2xx status or a missing
     * body throws RuntimeException, and the list and detail methods let it reach their callers;
     * only accountExpiry and the TMDB lookups swallow errors.
     */
    private fun xtreamFetch(creds: XtreamCreds, params: Map<String, String>): String {
        val url = ExternalSource.playerApiURL(creds, params)
        val request = Request.Builder()
            .url(url)
            .header("Cache-Control", "no-cache")
            .get()
            .build()
        val response = client.newCall(request).execute()
        // use closes the response, and with it the body, both on success and when the status check
        // throws.
        return response.use { resp ->
            if (!resp.isSuccessful) {
                throw RuntimeException("Xtream HTTP esuat: ${resp.code}")
            }
            resp.body?.string() ?: throw RuntimeException("Xtream body gol")
        }
    }

    /** exp_date unix → "dd.MM.yyyy" sau null */
    fun accountExpiry(creds: XtreamCreds): String? {
        try {
            // The endpoint is called with no action parameter; if the root is not an object,
            // asJsonObject throws, the catch takes it, and null is returned.
            val obj = JsonParser.parseString(xtreamFetch(creds, emptyMap())).asJsonObject
            val user = obj.getAsJsonObject("user_info") ?: return null
            val expRaw = user.get("exp_date").asStringOrNull()
            // The literal string "null" is rejected along with blank and missing values.
            if (expRaw == null || expRaw.isBlank() || expRaw == "null") return null
            val ts = expRaw.toLongOrNull() ?: return null
            // Values below 10,000,000,000 are taken as seconds and scaled to milliseconds
            // (1700000000 becomes 1700000000000); larger values are used as they are.
            val ms = if (ts < 10_000_000_000L) ts * 1000 else ts
            // The date is formatted in the device's default time zone, so near midnight the day
            // shown can differ from the UTC day.
            return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(ms))
        } catch (e: Exception) {
        }
        return null
    }

    // ── catalog → DTO-uri Core ────────────────────────────────────────────

    fun liveCategories(creds: XtreamCreds): List<CoreCategory> {
        val arr = parseArray(xtreamFetch(creds, mapOf("action" to "get_live_categories")))
        val out = mutableListOf<CoreCategory>()
        var order = 0
        arr.forEach { el ->
            if (!el.isJsonObject) return@forEach
            val o = el.asJsonObject
            // If category_id is missing, the name is tried as the id, but it is kept only if it
            // parses as an Int, so a name like "Sports" drops the entry.
            val idRaw = o.get("category_id").asStringOrNull()
                ?: o.get("category_name").asStringOrNull() ?: return@forEach
            val id = idRaw.toIntOrNull() ?: return@forEach
            // Only the display name has a default; the id never falls back to one.
            val name = o.get("category_name").asStringOrNull() ?: "Categorie"
            // order only advances for entries actually added, so sortOrder stays contiguous from 0.
            out.add(CoreCategory(id = id, name = name, sortOrder = order++))
        }
        return out
    }

    fun liveChannels(creds: XtreamCreds, categoryId: String?): List<CoreChannel> {
        val params = HashMap<String, String>().apply {
            put("action", "get_live_streams")
            // A null or empty categoryId, or "all", omits category_id from the request.
            if (!categoryId.isNullOrEmpty() && categoryId != "all") put("category_id", categoryId)
        }
        val arr = parseArray(xtreamFetch(creds, params))
        val out = mutableListOf<CoreChannel>()
        arr.forEach { el ->
            if (!el.isJsonObject) return@forEach
            val o = el.asJsonObject
            // stream_id is also used, as a string, for channelKey; entries without a numeric id
            // are skipped.
            val id = o.get("stream_id").asIntOrNull() ?: return@forEach
            // catchupEnabled is true only when tv_archive reads exactly "1", as the number 1 or
            // the string "1"; a missing tv_archive_duration gives 0 retention days.
            out.add(CoreChannel(
                id = id,
                channelKey = id.toString(),
                name = o.get("name").asStringOrNull() ?: "Canal",
                categoryId = o.get("category_id").asIntOrNull(),
                logoUrl = o.get("stream_icon").asStringOrNull(),
                epgChannelId = o.get("epg_channel_id").asStringOrNull(),
                catchupEnabled = o.get("tv_archive").asStringOrNull() == "1",
                catchupRetentionDays = o.get("tv_archive_duration").asIntOrNull() ?: 0
            ))
        }
        return out
    }

    fun movieDetail(creds: XtreamCreds, assetKey: String): CoreVodMovieDetail {
        // assetKey is split at dots and the first part becomes vod_id, so "123.mkv" (the form
        // vodCached builds) sends 123.
        val vodId = (assetKey.split(".").getOrNull(0) ?: assetKey)
        val body = xtreamFetch(creds, mapOf("action" to "get_vod_info", "vod_id" to vodId))
        // A body that is not JSON, or has no info object, leaves info null, and every field below
        // then falls to its default instead of failing.
        val info = try {
            val root = JsonParser.parseString(body)
            if (root.isJsonObject && root.asJsonObject.has("info")
                && root.asJsonObject.get("info").isJsonObject
            ) root.asJsonObject.getAsJsonObject("info") else null
        } catch (e: Exception) {
            null
        }
        val name = info?.get("name").asStringOrNull()
            ?: info?.get("o_name").asStringOrNull() ?: "Film"
        val poster = info?.get("movie_image").asStringOrNull()
            ?: info?.get("cover_big").asStringOrNull()
        val runtime = info?.get("episode_run_time").asIntOrNull()
        val rating = info?.get("rating").asStringOrNull()
        // Only the first four characters are kept, which is the year when the value starts with
        // one.
        val year = info?.get("release_date").asStringOrNull()?.let { it.take(4) }
        val genre = info?.get("genre").asStringOrNull()
        val cast = info?.get("cast").asStringOrNull()
            ?: info?.get("actors").asStringOrNull()
        val director = info?.get("director").asStringOrNull()
        val overview = info?.get("plot").asStringOrNull()?.takeIf { it.isNotEmpty() }
            ?: info?.get("description").asStringOrNull()?.takeIf { it.isNotEmpty() }
        // TMDB is asked only when neither plot nor description has text and tmdb_id is a positive
        // Int; that adds up to two more blocking requests.
        val overviewFinal = if (overview?.isNotEmpty() == true) overview
            else (info?.get("tmdb_id").asIntOrNull()?.takeIf { it > 0 }?.let(::tmdbMovieOverview))
        // runtime is passed multiplied by 60 as the fourth argument (95 gives 5700), while
        // runtimeMin keeps the raw 95; the same poster URL fills both image arguments.
        return CoreVodMovieDetail(
            null,
            assetKey,
            name,
            runtime?.times(60),
            "extern",
            null,
            poster,
            poster,
            CoreTmdbCompact(
                title = name,
                year = year,
                runtimeMin = runtime,
                genres = genre?.let(::splitLabels),
                overview = overviewFinal,
                voteAverage = rating?.toDoubleOrNull(),
                cast = cast,
                director = director
            ),
            true,
            null,
            null,
            null,
            null
        )
    }

    /**
     * Returns the whole cached list for the category, unpaged; seriesList slices the same cache
     * entry.
     */
    fun seriesAll(creds: XtreamCreds, categoryId: String?): List<CoreVodSeries> =
        seriesCached(creds, categoryId)

    fun seriesCategories(creds: XtreamCreds): List<CoreVodCategory> {
        val arr = parseArray(xtreamFetch(creds, mapOf("action" to "get_series_categories")))
        val out = mutableListOf<CoreVodCategory>()
        var order = 0
        arr.forEach { el ->
            if (!el.isJsonObject) return@forEach
            val o = el.asJsonObject
            // Unlike liveCategories, an entry needs both a numeric id and a name here; neither has
            // a fallback.
            val id = o.get("category_id").asIntOrNull() ?: return@forEach
            val name = o.get("category_name").asStringOrNull() ?: return@forEach
            out.add(CoreVodCategory(id = id, name = name, sortOrder = order++))
        }
        return out
    }

    /** info.plot → altfel tmdb/tmdb_id → TMDB overview */
    fun seriesDetail(creds: XtreamCreds, seriesId: String): CoreVodSeriesDetail {
        val body = xtreamFetch(creds, mapOf("action" to "get_series_info", "series_id" to seriesId))
        val info = try {
            val root = JsonParser.parseString(body)
            if (root.isJsonObject && root.asJsonObject.has("info")
                && root.asJsonObject.get("info").isJsonObject
            ) root.asJsonObject.getAsJsonObject("info") else null
        } catch (e: Exception) {
            null
        }
        val name = info?.get("name").asStringOrNull()
            ?: info?.get("title").asStringOrNull() ?: "Serial"
        val poster = info?.get("cover").asStringOrNull()
        val rating = info?.get("rating").asStringOrNull()
        // Here the key is releaseDate, not release_date as for movies; when it is absent, the raw
        // year field is used without trimming.
        val year = info?.get("releaseDate").asStringOrNull()?.let { it.take(4) }
            ?: info?.get("year").asStringOrNull()
        val genre = info?.get("genre").asStringOrNull()
        val cast = info?.get("cast").asStringOrNull()
        val director = info?.get("director").asStringOrNull()
        val infoPlot = info?.get("plot").asStringOrNull()
        // tmdb is preferred over tmdb_id; an empty plot triggers the TV lookup, and an id of zero
        // or less leaves plot null.
        val plot = if (!infoPlot.isNullOrEmpty()) infoPlot
            else (info?.get("tmdb").asIntOrNull() ?: info?.get("tmdb_id").asIntOrNull())
                ?.takeIf { it > 0 }?.let(::tmdbTvOverview)
        // A non-numeric seriesId gives a null first argument but is still passed unchanged as the
        // key.
        return CoreVodSeriesDetail(
            seriesId.toIntOrNull(),
            seriesId,
            name,
            poster,
            poster,
            CoreTmdbCompact(
                title = name,
                year = year,
                overview = plot,
                voteAverage = rating?.toDoubleOrNull(),
                cast = cast,
                director = director,
                genres = genre?.let(::splitLabels)
            ),
            true,
            null,
            null,
            null,
            null
        )
    }

    /** get_series_info + episodes agregate pe sezoane. */
    fun seriesEpisodes(creds: XtreamCreds, seriesId: String): List<CoreVodEpisode> {
        // This is the same request seriesDetail makes; the two methods do not share the response,
        // so a screen that needs both makes two fetches.
        val body = xtreamFetch(creds, mapOf("action" to "get_series_info", "series_id" to seriesId))
        val episodes: JsonObject = try {
            val root = JsonParser.parseString(body)
            if (root.isJsonObject && root.asJsonObject.has("episodes")
                && root.asJsonObject.get("episodes").isJsonObject
            ) root.asJsonObject.getAsJsonObject("episodes") else null
        } catch (e: Exception) {
            // A parse failure, or a missing or non-object episodes value, returns an empty list
            // through the elvis.
            null
        } ?: return emptyList()

        val out = mutableListOf<CoreVodEpisode>()
        // sezoanele sortate numeric (cheile nenumerice = 0)
        episodes.keySet().sortedBy { it.toIntOrNull() ?: 0 }.forEach { seasonKey ->
            val seasonArr = if (episodes.get(seasonKey).isJsonArray)
                episodes.getAsJsonArray(seasonKey) else return@forEach
            // A non-numeric season key sorts as 0 but is labelled season 1, so a key "x" is
            // visited first yet reports season 1.
            val season = seasonKey.toIntOrNull() ?: 1
            seasonArr.forEach { el ->
                if (!el.isJsonObject) return@forEach
                val o = el.asJsonObject
                // Episodes without a numeric id are dropped; the stream key is "id.ext", with mp4
                // when no extension is given, so 881 with mkv gives "881.mkv".
                val rawId = o.get("id").asIntOrNull() ?: return@forEach
                val ext = o.get("container_extension").asStringOrNull() ?: "mp4"
                // A missing episode_num becomes 0, and the fallback title then reads "Episod 0".
                val numTmp = o.get("episode_num").asIntOrNull() ?: 0
                val epName = o.get("title").asStringOrNull() ?: ("Episod $numTmp")
                out.add(CoreVodEpisode(
                    rawId,
                    "$rawId.$ext",
                    epName,
                    season,
                    numTmp,
                    true,
                    null,
                    null,
                    null
                ))
            }
        }
        return out
    }

    /** Paginat + cache 10 min (categoryId null = toate). */
    fun seriesList(creds: XtreamCreds, categoryId: String?, page: Int, perPage: Int): List<CoreVodSeries> {
        val all = seriesCached(creds, categoryId)
        // page is 1-based and is expected to be 1 or more: page 2 with perPage 20 gives start 20
        // and items 20 to 39, fewer at the end, and a start past the list returns empty.
        val start = (page - 1) * perPage
        if (start >= all.size) return emptyList()
        // subList returns a view over the cached list, not a copy.
        return all.subList(start, minOf(start + perPage, all.size))
    }

    fun vodAllMovies(creds: XtreamCreds, categoryId: String?): List<CoreVodMovie> =
        vodCached(creds, categoryId)

    fun vodCategories(creds: XtreamCreds): List<CoreVodCategory> {
        val arr = parseArray(xtreamFetch(creds, mapOf("action" to "get_vod_categories")))
        val out = mutableListOf<CoreVodCategory>()
        var order = 0
        arr.forEach { el ->
            if (!el.isJsonObject) return@forEach
            val o = el.asJsonObject
            val id = o.get("category_id").asIntOrNull() ?: return@forEach
            val name = o.get("category_name").asStringOrNull() ?: return@forEach
            out.add(CoreVodCategory(id = id, name = name, sortOrder = order++))
        }
        return out
    }

    /** Paginat + cache 10 min. */
    fun vodMovies(creds: XtreamCreds, categoryId: String?, page: Int, perPage: Int): List<CoreVodMovie> {
        // Uses the same 1-based slicing as seriesList, over the movie cache.
        val all = vodCached(creds, categoryId)
        val start = (page - 1) * perPage
        if (start >= all.size) return emptyList()
        return all.subList(start, minOf(start + perPage, all.size))
    }

    /** Cache 10 min. categoryId null = toate fara category_id param. */
    private fun vodCached(creds: XtreamCreds, categoryId: String?): List<CoreVodMovie> {
        // This must run before the lookup, so entries fetched with other credentials are never
        // returned.
        resetCachesIfCredsChanged(creds)
        // null and "all" use different keys, so they are cached separately even though neither
        // sends category_id.
        val key = categoryId ?: "__all__"
        val now = System.currentTimeMillis()
        // An entry younger than ten minutes returns early; a stale one stays until it is
        // overwritten below.
        vodCache[key]?.let { if (now - it.ts < VOD_TTL_MS) return it.movies }
        val params = HashMap<String, String>().apply {
            put("action", "get_vod_streams")
            if (!categoryId.isNullOrEmpty() && categoryId != "all") put("category_id", categoryId)
        }
        val arr = parseArray(xtreamFetch(creds, params))
        val out = mutableListOf<CoreVodMovie>()
        arr.forEach { el ->
            if (!el.isJsonObject) return@forEach
            val o = el.asJsonObject
            val id = o.get("stream_id").asIntOrNull() ?: return@forEach
            val ext = o.get("container_extension").asStringOrNull() ?: "mp4"
            // title is preferred over name, and "Film" is used when both are absent.
            val name = o.get("title").asStringOrNull() ?: (o.get("name").asStringOrNull() ?: "Film")
            val icon = o.get("stream_icon").asStringOrNull()
            // The same icon fills both image arguments, and is_adult must read exactly "1" for the
            // last argument to be true.
            out.add(CoreVodMovie(
                id,
                "$id.$ext",
                name,
                null,
                "extern",
                null,
                o.get("category_id").asIntOrNull(),
                icon,
                icon,
                o.get("is_adult").asStringOrNull() == "1"
            ))
        }
        // The entry is stored with the time taken before the request, so the TTL counts from the
        // start of the fetch.
        vodCache[key] = VodCacheEntry(now, out)
        return out
    }

    /** get_series tolerant (string/int/nume) + cache 10 min. */
    private fun seriesCached(creds: XtreamCreds, categoryId: String?): List<CoreVodSeries> {
        resetCachesIfCredsChanged(creds)
        val key = categoryId ?: "__all__"
        val now = System.currentTimeMillis()
        seriesCache[key]?.let { if (now - it.ts < VOD_TTL_MS) return it.series }
        val params = HashMap<String, String>().apply {
            put("action", "get_series")
            if (!categoryId.isNullOrEmpty() && categoryId != "all") put("category_id", categoryId)
        }
        val arr = parseArray(xtreamFetch(creds, params))
        val out = mutableListOf<CoreVodSeries>()
        arr.forEach { el ->
            if (!el.isJsonObject) return@forEach
            val o = el.asJsonObject
            val id = o.get("series_id").asIntOrNull() ?: return@forEach
            // year keeps the first four characters and parses them, so "2018-2020" gives 2018;
            // cover fills both posterUrl and backdropUrl.
            out.add(CoreVodSeries(
                id = id,
                seriesKey = id.toString(),
                title = o.get("title").asStringOrNull() ?: (o.get("name").asStringOrNull() ?: "Serial"),
                year = o.get("year").asStringOrNull()?.let { it.take(4) }?.toIntOrNull(),
                categoryId = o.get("category_id").asIntOrNull(),
                posterUrl = o.get("cover").asStringOrNull(),
                backdropUrl = o.get("cover").asStringOrNull()
            ))
        }
        seriesCache[key] = SeriesCacheEntry(now, out)
        return out
    }

    /**
     * Ten minutes in milliseconds (10 * 60 * 1000 = 600000), shared by the movie and series
     * caches.
     */
    private const val VOD_TTL_MS = 10 * 60 * 1000L
    /**
     * Keys are category id strings or "__all__"; entries are never removed one by one, only
     * replaced or cleared when the credentials change.
     */
    private val vodCache = HashMap<String, VodCacheEntry>()
    private val seriesCache = HashMap<String, SeriesCacheEntry>()
    /**
     * Holds the credentials the caches were filled with; the comparison uses !=, so equality is
     * whatever XtreamCreds defines.
     */
    private var cacheCreds: XtreamCreds? = null

    private fun resetCachesIfCredsChanged(creds: XtreamCreds) {
        if (creds != cacheCreds) {
            vodCache.clear()
            seriesCache.clear()
            cacheCreds = creds
        }
    }

    /** TMDB fallback (ro-RO → en-US). */
    private fun tmdbMovieOverview(tmdbId: Int): String? {
        // The first non-blank overview is returned, so en-US is requested only when ro-RO gives
        // nothing.
        listOf("ro-RO", "en-US").forEach { lang ->
            val v = tmdbFetchOverview(tmdbId, lang, isTv = false)
            if (!v.isNullOrBlank()) return v
        }
        return null
    }

    /**
     * Uses the same two-language order as tmdbMovieOverview, against the tv path instead of movie.
     */
    private fun tmdbTvOverview(tmdbId: Int): String? {
        listOf("ro-RO", "en-US").forEach { lang ->
            val v = tmdbFetchOverview(tmdbId, lang, isTv = true)
            if (!v.isNullOrBlank()) return v
        }
        return null
    }

    private fun tmdbFetchOverview(tmdbId: Int, lang: String, isTv: Boolean): String? = try {
        val kind = if (isTv) "tv" else "movie"
        // The base comes from ServerSettings, with the public TMDB host as default; the path is
        // /3/movie/{id} or /3/tv/{id}, with the key and language as query parameters.
        val url = "${ServerSettings.get(ServerSettings.TMDB_BASE, "https://api.themoviedb.org")}/3/$kind/$tmdbId?api_key=$TMDB_KEY&language=$lang"
        val req = Request.Builder().url(url).get().build()
        client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) return@use null
            val body = resp.body?.string() ?: return@use null
            val obj = JsonParser.parseString(body).asJsonObject
            val overview = obj.get("overview")
            if (overview == null || overview.isJsonNull) null else overview.asString
        }?.takeIf { it.isNotBlank() }
    } catch (e: Exception) {
        null
    }
}

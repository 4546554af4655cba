/*
 * Stand-in for the Xtream-Codes portal of external mode (served by StandInServer), computed from
 * data.json: an account's username/password are the portal's credentials, its subscription gives
 * the expiry and the packages it covers; channels, movies and series are the data file's.
 *
 *   /player_api.php?username&password[&action=...]  account info (user_info.exp_date), get_live_categories,
 *       get_live_streams, get_vod_categories, get_vod_streams, get_vod_info, get_series_categories,
 *       get_series, get_series_info (category_id filters the lists)
 *   /xmltv.php?username&password                     the channels' programmes, four days back to one ahead
 *   /live/{user}/{pass}/{id}.m3u8                    an HLS live window of MPEG-TS segments
 *   /timeshift/{user}/{pass}/{minutes}/{start}/{id}.m3u8  an HLS VOD playlist of the programme's length
 *   /movie/{user}/{pass}/{id}.{ext}, /series/{user}/{pass}/{id}.{ext}  the MP4 file
 * Wrong credentials get {"user_info":{"auth":0}}; an expired subscription or content outside the
 * packages gets no lists and 403 on streams.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class XtreamPortal {
    /** The media's MPEG-TS segments (media/seg-N.ts), 10 s each. */
    private static final int SEGMENTS = StandInServer.segmentCount();

    private static final Gson GSON = new Gson();
    private static final Pattern STREAM = Pattern.compile(
            "/(live|movie|series|timeshift)/([^/]+)/([^/]+)/(?:(\\d+)/([^/]+)/)?(\\d+)(?:-seg-(\\d+))?\\.(\\w+)");
    private static final DateTimeFormatter XMLTV = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneOffset.UTC);

    private final Data data;
    private final Function<String, byte[]> resource;
    private final Supplier<String> baseUrl;
    /**
     * Expiry dates are counted from midnight UTC of the day this portal object was built, plus the
     * subscription's days, instead of a stored fixed date as on a real portal.
     */
    private final Instant today = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toInstant(ZoneOffset.UTC);

    record Answer(int status, String type, byte[] body) {}

    XtreamPortal(Data data, Function<String, byte[]> resource, Supplier<String> baseUrl) {
        this.data = data;
        this.resource = resource;
        this.baseUrl = baseUrl;
    }

    static Answer json(int status, JsonElement body) {
        return new Answer(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    Data.Account account(String user, String pass) {
        return data.accounts.stream().filter(a -> a.username.equals(user) && a.password.equals(pass)).findFirst().orElse(null);
    }

    Instant expiresAt(Data.Account a) {
        return today.plus(Duration.ofDays(a.subscription.expiresInDays));
    }

    private boolean active(Data.Account a) {
        return a != null && expiresAt(a).isAfter(Instant.now());
    }

    private boolean covers(Data.Account a, String pkg) {
        return pkg == null || a.subscription.packages.contains(pkg);
    }

    Answer answer(String path, Map<String, String> q) {
        if (path.equals("/player_api.php")) return playerApi(account(q.get("username"), q.get("password")), q);
        if (path.equals("/xmltv.php")) {
            Data.Account a = account(q.get("username"), q.get("password"));
            if (a == null) return json(403, PairingService.obj("user_info", PairingService.obj("auth", 0)));
            return new Answer(200, "application/xml; charset=utf-8", xmltv(a).getBytes(StandardCharsets.UTF_8));
        }
        Matcher m = STREAM.matcher(path);
        if (!m.matches()) return null;
        Data.Account a = account(m.group(2), m.group(3));
        String kind = m.group(1);
        int id = Integer.parseInt(m.group(6));
        String pkg = switch (kind) {
            case "movie" -> data.movies.stream().filter(x -> x.id == id).map(x -> x.pkg).findFirst().orElse("-");
            case "series" -> data.series.stream().flatMap(s -> s.episodes.stream().filter(e -> e.id == id).map(e -> s.pkg)).findFirst().orElse("-");
            default -> data.channels.stream().filter(c -> c.id == id).map(c -> c.pkg).findFirst().orElse("-");
        };
        if (!active(a) || !covers(a, pkg)) return json(403, PairingService.obj("error", "forbidden"));
        // Every segment request, live or timeshift and for any channel, is answered with one of
        // the same looped sample segments, its number taken modulo SEGMENTS (with 30 segments, seg
        // 95 gives media/seg-5.ts), whereas a real Xtream portal serves that channel's own
        // broadcast.
        if (m.group(7) != null) return new Answer(200, "video/mp2t", resource.apply("media/seg-" + Long.parseLong(m.group(7)) % SEGMENTS + ".ts"));
        // Any movie or episode id, whatever extension the path names, gets the same sample MP4
        // here, while a real portal serves that title's own file in its stored container.
        if (kind.equals("movie") || kind.equals("series")) return new Answer(200, "video/mp4", resource.apply("media/sample.mp4"));
        StringBuilder pl = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
        if (kind.equals("timeshift")) {
            // The start time in the path (group 5) is ignored and the length is six 10 s segments
            // per requested minute, capped at 90 segments: 120 minutes gives 90 segments, or 15
            // minutes. A real portal plays the archived programme from that start for the
            // requested duration.
            int segments = Math.min(Integer.parseInt(m.group(4)) * 6, 90);
            pl.append("#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int n = 0; n < segments; n++) pl.append("#EXT-X-DISCONTINUITY\n#EXTINF:10.000,\n").append(id).append("-seg-").append(n).append(".ts\n");
            pl.append("#EXT-X-ENDLIST\n");
        } else {
            // A sliding live window of three 10 s segments of the media, each after a discontinuity.
            long first = Instant.now().getEpochSecond() / 10 - 2;
            pl.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append("\n#EXT-X-DISCONTINUITY-SEQUENCE:").append(first).append('\n');
            for (long n = first; n < first + 3; n++) pl.append("#EXT-X-DISCONTINUITY\n#EXTINF:10.000,\n").append(id).append("-seg-").append(n).append(".ts\n");
        }
        return new Answer(200, "application/vnd.apple.mpegurl", pl.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Answer playerApi(Data.Account a, Map<String, String> q) {
        if (a == null) return json(200, PairingService.obj("user_info", PairingService.obj("auth", 0)));
        String action = q.getOrDefault("action", "");
        String category = q.get("category_id");
        if (action.isEmpty()) {
            String base = baseUrl.get();
            return json(200, PairingService.obj(
                    "user_info", PairingService.obj("username", a.username, "password", a.password, "auth", 1,
                            "status", active(a) ? "Active" : "Expired", "exp_date", String.valueOf(expiresAt(a).getEpochSecond()),
                            "is_trial", "trial".equals(a.subscription.status) ? "1" : "0",
                            "max_connections", String.valueOf(a.subscription.maxConnections)),
                    "server_info", PairingService.obj("url", base.replaceAll("^https?://|:\\d+/?$|/$", ""),
                            "server_protocol", "http", "timezone", "UTC", "timestamp_now", Instant.now().getEpochSecond())));
        }
        JsonArray out = new JsonArray();
        if (!active(a)) return json(200, out);
        switch (action) {
            case "get_live_categories" -> data.liveCategories.forEach(c -> out.add(category(c)));
            case "get_vod_categories" -> data.movieCategories.forEach(c -> out.add(category(c)));
            case "get_series_categories" -> data.seriesCategories.forEach(c -> out.add(category(c)));
            case "get_live_streams" -> data.channels.stream()
                    .filter(c -> covers(a, c.pkg) && (category == null || String.valueOf(c.categoryId).equals(category)))
                    .forEach(c -> out.add(PairingService.obj("num", c.id, "name", c.name, "stream_type", "live", "stream_id", c.id,
                            "stream_icon", baseUrl.get() + "img/logo_" + c.channelKey + ".png", "epg_channel_id", c.channelKey,
                            "category_id", String.valueOf(c.categoryId), "tv_archive", c.catchupDays > 0 ? 1 : 0,
                            "tv_archive_duration", c.catchupDays)));
            case "get_vod_streams" -> data.movies.stream()
                    .filter(m -> covers(a, m.pkg) && (!m.isAdult || a.subscription.canWatchAdult)
                            && (category == null || String.valueOf(m.categoryId).equals(category)))
                    .forEach(m -> out.add(PairingService.obj("num", m.id, "name", m.title, "title", m.title, "stream_type", "movie",
                            "stream_id", m.id, "stream_icon", baseUrl.get() + "img/poster_" + m.assetKey + ".png",
                            "rating", m.rating, "category_id", String.valueOf(m.categoryId), "container_extension", "mp4",
                            "is_adult", m.isAdult ? "1" : "0")));
            case "get_series" -> data.series.stream()
                    .filter(s -> covers(a, s.pkg) && (category == null || String.valueOf(s.categoryId).equals(category)))
                    .forEach(s -> out.add(PairingService.obj("series_id", s.id, "name", s.title, "title", s.title,
                            "year", String.valueOf(s.year), "category_id", String.valueOf(s.categoryId),
                            "cover", baseUrl.get() + "img/poster_" + s.seriesKey + ".png")));
            case "get_vod_info" -> {
                Data.Movie m = data.movies.stream().filter(x -> String.valueOf(x.id).equals(q.get("vod_id")) && covers(a, x.pkg))
                        .findFirst().orElse(null);
                if (m == null) return json(200, out);
                return json(200, PairingService.obj("info", PairingService.obj("name", m.title, "o_name", m.title,
                        "movie_image", baseUrl.get() + "img/poster_" + m.assetKey + ".png",
                        "cover_big", baseUrl.get() + "img/backdrop_" + m.assetKey + ".png",
                        "episode_run_time", String.valueOf(m.durationSec / 60), "rating", m.rating,
                        "release_date", m.year + "-01-01", "genre", m.genres == null ? null : String.join(", ", m.genres),
                        "cast", m.cast, "director", m.director, "plot", m.overview, "tmdb_id", m.tmdbId),
                        "movie_data", PairingService.obj("stream_id", m.id, "name", m.title, "container_extension", "mp4")));
            }
            case "get_series_info" -> {
                Data.Series s = data.series.stream().filter(x -> String.valueOf(x.id).equals(q.get("series_id")) && covers(a, x.pkg))
                        .findFirst().orElse(null);
                if (s == null) return json(200, out);
                JsonObject seasons = new JsonObject();
                for (Data.Episode e : s.episodes) {
                    String key = String.valueOf(e.season);
                    if (!seasons.has(key)) seasons.add(key, new JsonArray());
                    seasons.getAsJsonArray(key).add(PairingService.obj("id", String.valueOf(e.id), "episode_num", e.episode,
                            "title", e.title, "container_extension", "mp4", "season", e.season));
                }
                return json(200, PairingService.obj("info", PairingService.obj("name", s.title,
                        "cover", baseUrl.get() + "img/poster_" + s.seriesKey + ".png", "plot", s.overview, "cast", s.cast,
                        "director", s.director, "genre", s.genres == null ? null : String.join(", ", s.genres),
                        "year", String.valueOf(s.year), "tmdb", s.tmdbId), "episodes", seasons));
            }
            default -> {
                return json(200, PairingService.obj("error", "unknown action"));
            }
        }
        return json(200, out);
    }

    private static JsonObject category(Data.Category c) {
        return PairingService.obj("category_id", String.valueOf(c.id), "category_name", c.name, "parent_id", 0);
    }

    /** XMLTV of the account's channels, keyed by channel_key (the streams' epg_channel_id). */
    private String xmltv(Data.Account a) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        Instant now = Instant.now();
        for (Data.Channel c : data.channels) {
            if (!covers(a, c.pkg)) continue;
            x.append("<channel id=\"").append(esc(c.channelKey)).append("\"><display-name>").append(esc(c.name)).append("</display-name></channel>\n");
            for (Data.Programme p : Data.programmes(c, now.minus(Duration.ofDays(4)), now.plus(Duration.ofDays(1)))) {
                x.append("<programme start=\"").append(XMLTV.format(p.start())).append("\" stop=\"").append(XMLTV.format(p.end()))
                        .append("\" channel=\"").append(esc(c.channelKey)).append("\"><title>").append(esc(p.title()))
                        .append("</title><desc>").append(esc(p.desc())).append("</desc></programme>\n");
            }
        }
        return x.append("</tv>\n").toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

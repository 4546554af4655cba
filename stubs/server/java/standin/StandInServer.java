/*
 * Stand-in for the app's own servers (core API, dns.json, update server, ISP look-ups, TMDB, the
 * speed-test URLs): one small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver + Gson) that
 * computes its answers from data.json. It checks credentials, subscription expiry and the device
 * limit at login, issues and refreshes bearer tokens, answers 401 to a missing or expired token,
 * filters and pages the catalog, computes EPG now/next from the clock, keeps play sessions
 * (connection limit, heartbeat, grace, stop), refuses what an account's package does not cover, and
 * hands out self-authorising media URLs on itself: media/sample.mp4 where the delivery is
 * progressive, HLS playlists over the MPEG-TS segments media/seg-N.ts where it is hls (live,
 * catch-up). Actor recognition is not rebuilt: it names the cast of the title the device plays,
 * and nobody for a frame it can't read. The speed test serves and takes real bytes.
 *
 * Data and media: the classpath resources /standin/data.json and /standin/media/* if present, else
 * the files data.json and media/* in the folder of system property standin.data (default
 * stubs/server/data.json). State (tokens, devices, sessions, play counts) lives in memory only.
 * Run: java -cp <classes>:gson-2.11.0.jar standin.StandInServer [port]   (default 8080)
 */
package standin;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StandInServer {
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private static final Pattern MOVIE = Pattern.compile("vod/movie/([^/]+)");
    private static final Pattern SERIES = Pattern.compile("vod/series/([^/]+)(/episodes)?");
    private static final Pattern EPG_CHANNEL = Pattern.compile("epg/channel/(\\d+)");
    private static final Pattern SPEED_RESULT = Pattern.compile("diag/speedtest/([0-9a-f]+)/result");
    private static final Pattern MEDIA = Pattern.compile("/media/([0-9a-f]+)/(sample\\.mp4|live\\.m3u8|vod\\.m3u8|seg-\\d+\\.ts)");
    private static final Pattern SPEED = Pattern.compile("/speedtest/([0-9a-f]+)/(ping|download|upload)");
    private static final Pattern TMDB = Pattern.compile("/3/(movie|tv)/(\\d+)");
    private static final int SEGMENT_SEC = 10;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Data data;
    private final Instant today = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toInstant(ZoneOffset.UTC);
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final Map<Integer, Session> sessions = new HashMap<>();
    private final Map<String, Session> mediaTokens = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, SpeedTest> speedTests = new HashMap<>();
    private final byte[] speedBlock = new byte[1 << 20];
    private final int segments = segmentCount();
    private int nextSessionId = 1, nextDeviceId = 1;
    private final XtreamPortal portal;
    private final PairingService pairing;

    private record Token(Data.Account account, String deviceId, Instant expires) {}

    private record Reply(int status, String type, byte[] body) {}

    private record SpeedTest(String id, Data.Account account, Instant expires, JsonObject[] result) {}

    private static final class Session {
        int id;
        Data.Account account;
        String deviceId, kind, assetKey, file, token, state = "active";
        Instant lastSeen, tokenExpires;
    }

    /** An HTTP error answered as {"ok":false,"error":code,"message":message}. */
    private static final class HttpError extends RuntimeException {
        final int status;
        final String code;

        HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private StandInServer(HttpServer http, Data data) {
        this.http = http;
        this.data = data;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        for (Data.Account a : data.accounts) for (Data.Device d : a.devices) nextDeviceId = Math.max(nextDeviceId, d.id + 1);
        random.nextBytes(speedBlock);
        this.portal = new XtreamPortal(data, StandInServer::resource, this::baseUrl);
        this.pairing = new PairingService(portal, this::baseUrl);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static StandInServer start(int port) throws IOException {
        Data data = GSON.fromJson(new String(resource("data.json"), StandardCharsets.UTF_8), Data.class);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http, data);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    /** data.json or media/NAME: classpath /standin/NAME first, else the folder of -Dstandin.data. */
    private static byte[] resource(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name)) {
            if (in != null) return in.readAllBytes();
            Path dir = Path.of(System.getProperty("standin.data", "stubs/server/data.json")).toAbsolutePath().getParent();
            return Files.readAllBytes(dir.resolve(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ───────────────────────── HTTP plumbing ─────────────────────────

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Collapse "//" first: "http://host//api/v1/x" would otherwise parse "api" as an authority.
            URI uri = URI.create(ex.getRequestURI().toString().replaceAll("/{2,}", "/"));
            String path = uri.getPath();
            Map<String, String> query = query(uri.getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            Reply reply;
            Matcher speed = SPEED.matcher(path);
            try {
                if (speed.matches()) {
                    synchronized (this) {
                        reply = speedMeasure(speed.group(1), speed.group(2), raw.length);
                    }
                    send(ex, reply);
                    return;
                }
                JsonObject body = raw.length == 0 ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                synchronized (this) {
                    reply = route(ex.getRequestMethod(), path, query, body, ex.getRequestHeaders());
                }
                if (reply == null) throw new HttpError(404, "not_found", "Not found: " + path);
            } catch (HttpError e) {
                reply = json(e.status, obj("ok", false, "error", e.code, "message", e.getMessage()));
            } catch (RuntimeException e) {
                reply = json(400, obj("ok", false, "error", "bad_request", "message", String.valueOf(e.getMessage())));
            }
            send(ex, reply);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        byte[] body = reply.body();
        int status = reply.status(), from = 0, to = body.length - 1;
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (status == 200 && !reply.type().startsWith("application/json") && range.matches()) {
            from = Integer.parseInt(range.group(1));
            if (!range.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(range.group(2)));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int length = to - from + 1;
        ex.sendResponseHeaders(status, length == 0 ? -1 : length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body, from, length);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(JsonElement body) {
        return json(200, body);
    }

    private static Reply text(String type, String body) {
        return new Reply(200, type, body.getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object from key/value pairs; null values are left out (as Gson does). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString().trim();
    }

    private static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String iso(Instant t) {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(t.truncatedTo(ChronoUnit.SECONDS).atOffset(ZoneOffset.UTC));
    }

    /** ISO-8601 with offset, or without it read as UTC (as the app does). */
    private static Instant parseTime(String s, Instant fallback) {
        if (s == null || s.isBlank()) return fallback;
        try {
            return OffsetDateTime.parse(s.trim()).toInstant();
        } catch (RuntimeException e) {
            return LocalDateTime.parse(s.trim()).toInstant(ZoneOffset.UTC);
        }
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private String url(String path) {
        return baseUrl() + path;
    }

    // ───────────────────────── routing ─────────────────────────

    private Reply route(String method, String path, Map<String, String> q, JsonObject body, Headers headers) {
        XtreamPortal.Answer external = path.startsWith("/api/loader/") || path.equals("/activate") ? pairing.answer(path, q, body) : portal.answer(path, q);
        if (external != null) return new Reply(external.status(), external.type(), external.body());
        Data.Settings s = data.settings;
        switch (path) {
            case "/dns.json": return ok(dns());
            case "/geo": return ok(obj("country_code", s.geoCountry));
            case "/update.json": return ok(obj("versionCode", s.updateVersionCode, "versionName", s.updateVersionName, "apkUrl", url("app.apk")));
            case "/app.apk": return new Reply(200, "application/vnd.android.package-archive", emptyZip());
            // These look-ups answer with the fixed address, place and provider from the data.json
            // settings, whichever address asks, and give only a few fields, whereas ipinfo, ipapi
            // and ipify report the caller's own public address and its details.
            case "/ipinfo/org": return text("text/plain; charset=utf-8", s.asn + " " + s.isp + "\n");
            case "/ipinfo/json": return ok(obj("ip", s.publicIp, "city", s.city, "country", s.geoCountry, "org", s.asn + " " + s.isp));
            case "/ipapi/org/": case "/ipapi/org": return text("text/plain; charset=utf-8", s.isp);
            case "/ipapi/json/": case "/ipapi/json": return ok(obj("ip", s.publicIp, "city", s.city, "country_code", s.geoCountry,
                    "country_name", s.countryName, "org", s.isp, "asn", s.asn));
            case "/ipify/": case "/ipify":
                return "json".equals(q.get("format")) ? ok(obj("ip", s.publicIp)) : text("text/plain; charset=utf-8", s.publicIp);
            default: break;
        }
        if (path.startsWith("/img/")) return image(path.substring(5));
        // Paths under the TMDB image prefix get a solid-colour PNG built from the file name,
        // whereas TMDB's image server returns the stored picture.
        if (path.startsWith("/t/p/w185/")) return image(path.substring(10));
        // No API key or bearer token is checked on these TMDB paths, whereas TMDB answers 401
        // without a valid one.
        if (path.equals("/3/search/person")) return ok(tmdbPeople(q.getOrDefault("query", "")));
        if (TMDB.matcher(path).matches()) return tmdbOverview(path);
        if (path.startsWith("/media/")) return media(path);
        if (!path.startsWith("/api/v1/")) return null;
        String api = path.substring("/api/v1/".length());
        if (api.equals("auth/login")) return login(body, headers);
        if (api.equals("auth/refresh")) return refresh(body, headers);

        Token t = authenticate(headers);
        Data.Account a = t.account();
        switch (api) {
            case "auth/logout": {
                Token r = refreshTokens.get(String.valueOf(str(body, "refresh_token")));
                if (r != null && r.account() == a) refreshTokens.remove(str(body, "refresh_token"));
                accessTokens.values().remove(t);
                return ok(obj("ok", true));
            }
            case "auth/me": return ok(me(t));
            case "live/categories": return ok(obj("ok", true, "categories", categories(data.liveCategories)));
            case "live/channels": return ok(obj("ok", true, "channels", channels(q.get("category_id"))));
            case "epg/short": return ok(epgShort(q.getOrDefault("ids", "")));
            case "vod/categories": {
                String type = q.get("type");
                List<Data.Category> cats = new ArrayList<>();
                if (type == null || type.equals("movie")) cats.addAll(data.movieCategories);
                if (type == null || type.equals("series")) cats.addAll(data.seriesCategories);
                return ok(obj("ok", true, "categories", categories(cats)));
            }
            case "vod/movies": return ok(moviesPage(a, q));
            case "vod/series": return ok(seriesPage(a, q));
            case "vod/trending": return ok(trending(a, intParam(q.get("days"), 7)));
            case "user/channel-preferences": return ok(obj("success", true, "data", GSON.toJsonTree(a.channelPrefs)));
            case "play/live/start": return liveStart(t, body);
            case "play/live/preview": return livePreview(t, body);
            case "play/catchup/start": return catchupStart(t, body);
            case "play/vod/movie/start": return movieStart(t, body);
            case "play/vod/episode/start": return episodeStart(t, body);
            case "play/session/heartbeat": return heartbeat(t, body);
            case "play/session/stop": return sessionState(t, body, "stopped");
            case "play/session/grace": return sessionState(t, body, "grace");
            case "vod/recognize-actor": return ok(obj("ok", true, "actors", recognize(t, str(body, "image"))));
            case "diag/speedtest/start": return speedStart(a);
            default: break;
        }
        Matcher m;
        if ((m = MOVIE.matcher(api)).matches()) return ok(obj("ok", true, "item", movieDetail(a, findMovie(a, m.group(1)))));
        if ((m = SERIES.matcher(api)).matches()) {
            Data.Series sr = findSeries(a, m.group(1));
            return ok(m.group(2) == null ? obj("ok", true, "item", seriesDetail(a, sr)) : episodes(a, sr));
        }
        if ((m = EPG_CHANNEL.matcher(api)).matches()) return ok(epgChannel(Integer.parseInt(m.group(1)), q));
        if ((m = SPEED_RESULT.matcher(api)).matches()) return speedResult(a, m.group(1), body);
        return null;
    }

    private JsonObject dns() {
        Map<String, String> domains = new LinkedHashMap<>();
        domains.put("origin", baseUrl());
        domains.put("proxy", "http://localhost:" + port() + "/");
        return obj("base_urls", List.of(baseUrl()), "base_url", baseUrl(), "min_app_version", data.settings.minAppVersion,
                "routing", obj("origin_key", "origin", "proxy_key", "proxy", "domains", domains,
                        "proxy_countries", data.settings.proxyCountries, "geo_country_url", url("geo"), "geo_timeout_ms", 1200));
    }

    // ───────────────────────── auth ─────────────────────────

    private Reply login(JsonObject body, Headers headers) {
        String username = str(body, "username"), password = str(body, "password");
        JsonObject device = body.has("device") && body.get("device").isJsonObject() ? body.getAsJsonObject("device") : null;
        String deviceId = str(device, "device_id");
        if (deviceId == null || deviceId.isEmpty()) deviceId = headers.getFirst("X-Device-Id");
        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (username == null || username.isEmpty()) errors.put("username", List.of("The username field is required."));
        if (password == null || password.isEmpty()) errors.put("password", List.of("The password field is required."));
        if (deviceId == null || deviceId.isBlank()) errors.put("device.device_id", List.of("The device id is required."));
        if (!errors.isEmpty()) {
            return json(422, obj("message", errors.values().iterator().next().get(0), "errors", errors));
        }
        Data.Account a = data.accounts.stream().filter(x -> x.username.equalsIgnoreCase(username)).findFirst().orElse(null);
        if (a == null || !a.password.equals(password)) {
            return json(401, obj("message", "Invalid username or password."));
        }
        String refusal = subscriptionRefusal(a);
        if (refusal != null) return json(403, obj("message", refusal));
        Data.Subscription sub = a.subscription;
        String id = deviceId.trim();
        Data.Device d = a.devices.stream().filter(x -> x.publicId.equals(id)).findFirst().orElse(null);
        if (d == null) {
            if (a.devices.size() >= sub.maxDevices) {
                return json(403, obj("message", "Device limit reached: this account allows " + sub.maxDevices + " device(s)."));
            }
            d = new Data.Device();
            d.id = nextDeviceId++;
            d.publicId = id;
            a.devices.add(d);
        }
        d.deviceName = str(device, "name");
        d.platform = str(device, "platform");
        d.appVersion = str(device, "app_version");
        d.lastSeenAt = iso(Instant.now());
        return ok(issueTokens(a, id));
    }

    private Reply refresh(JsonObject body, Headers headers) {
        String presented = str(body, "refresh_token");
        Token old = presented == null ? null : refreshTokens.get(presented);
        String deviceId = headers.getFirst("X-Device-Id");
        if (old == null || old.expires().isBefore(Instant.now()) || (deviceId != null && !deviceId.equals(old.deviceId()))) {
            if (old != null) refreshTokens.remove(presented);
            return json(401, obj("message", "Invalid or expired refresh token."));
        }
        String refusal = subscriptionRefusal(old.account());
        if (refusal != null) return json(403, obj("message", refusal));
        refreshTokens.remove(presented);
        return ok(issueTokens(old.account(), old.deviceId()));
    }

    private JsonObject issueTokens(Data.Account a, String deviceId) {
        Instant now = Instant.now();
        String access = token(24), refresh = token(32);
        Token refreshToken = new Token(a, deviceId, now.plus(Duration.ofDays(data.settings.refreshTtlDays)));
        accessTokens.put(access, new Token(a, deviceId, now.plusSeconds(data.settings.accessTtlSec)));
        refreshTokens.put(refresh, refreshToken);
        return obj("access_token", access, "access_expires_in", data.settings.accessTtlSec, "refresh_token", refresh,
                "refresh_expires_at", iso(refreshToken.expires()), "device_id", deviceId, "subscription_id", a.subscription.id);
    }

    private Token authenticate(Headers headers) {
        String auth = headers.getFirst("Authorization");
        Token t = auth != null && auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7).trim()) : null;
        if (t == null || t.expires().isBefore(Instant.now())) throw new HttpError(401, "unauthenticated", "Unauthenticated.");
        String deviceId = headers.getFirst("X-Device-Id");
        if (deviceId != null && !deviceId.equals(t.deviceId())) throw new HttpError(401, "unauthenticated", "Token belongs to another device.");
        return t;
    }

    private Instant expiresAt(Data.Account a) {
        return today.plus(Duration.ofDays(a.subscription.expiresInDays));
    }

    /** "active" or "trial" until the expiry date, then "expired". */
    private String status(Data.Account a) {
        return expiresAt(a).isBefore(Instant.now()) ? "expired" : a.subscription.status;
    }

    private String subscriptionRefusal(Data.Account a) {
        String status = status(a);
        if (status.equals("expired")) return "Subscription expired on " + iso(expiresAt(a)) + ".";
        if (!status.equals("active") && !status.equals("trial")) return "Subscription is " + status + ".";
        return null;
    }

    private JsonObject me(Token t) {
        Data.Account a = t.account();
        Data.Subscription s = a.subscription;
        Data.Device d = a.devices.stream().filter(x -> x.publicId.equals(t.deviceId())).findFirst().orElse(null);
        JsonObject device = d == null ? null : obj("id", d.id, "public_id", d.publicId, "device_name", d.deviceName, "platform", d.platform,
                "app_version", d.appVersion, "last_ip", data.settings.publicIp, "last_country", data.settings.geoCountry, "last_seen_at", d.lastSeenAt);
        return obj("ok", true,
                "user", obj("id", a.id, "username", a.username, "name", a.name, "email", a.email),
                "subscription", obj("id", s.id, "status", status(a), "starts_at", iso(today.minus(Duration.ofDays(s.startedDaysAgo))),
                        "expires_at", iso(expiresAt(a)), "max_connections", s.maxConnections, "max_devices", s.maxDevices,
                        "can_watch_adult", s.canWatchAdult),
                "connections", obj("active", activeSessions(a, null)),
                "device", device,
                "server_time", obj("now", iso(Instant.now())));
    }

    // ───────────────────────── catalog ─────────────────────────

    private static JsonElement categories(List<Data.Category> cats) {
        List<JsonObject> out = new ArrayList<>();
        cats.stream().sorted(Comparator.comparingInt(c -> c.sortOrder))
                .forEach(c -> out.add(obj("id", c.id, "name", c.name, "sort_order", c.sortOrder)));
        return GSON.toJsonTree(out);
    }

    private JsonElement channels(String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (Data.Channel c : data.channels) {
            if (categoryId != null && !categoryId.isEmpty() && c.categoryId != intParam(categoryId, -1)) continue;
            out.add(obj("id", c.id, "channel_key", c.channelKey, "name", c.name, "category_id", c.categoryId,
                    "logo_url", url("img/logo_" + c.channelKey + ".png"), "epg_channel_id", c.channelKey.replace('_', '.'),
                    "catchup_enabled", c.catchupDays > 0, "catchup_retention_days", c.catchupDays));
        }
        return GSON.toJsonTree(out);
    }

    private Data.Channel channel(String idOrKey) {
        for (Data.Channel c : data.channels) {
            if (c.channelKey.equals(idOrKey) || String.valueOf(c.id).equals(idOrKey)) return c;
        }
        throw new HttpError(404, "channel_not_found", "Unknown channel: " + idOrKey);
    }

    private static JsonObject slot(Data.Programme p) {
        return p == null ? null : obj("title", p.title(), "start_at", iso(p.start()), "end_at", iso(p.end()));
    }

    private JsonObject epgShort(String ids) {
        JsonObject items = new JsonObject();
        Instant now = Instant.now();
        for (String id : ids.split(",")) {
            data.channels.stream().filter(c -> String.valueOf(c.id).equals(id.trim())).findFirst().ifPresent(c -> {
                Data.Programme[] nn = Data.nowNext(c, now);
                items.add(String.valueOf(c.id), obj("now", slot(nn[0]), "next", slot(nn[1])));
            });
        }
        return obj("ok", true, "items", items);
    }

    private JsonObject epgChannel(int id, Map<String, String> q) {
        Data.Channel c = channel(String.valueOf(id));
        Instant now = Instant.now();
        Instant from = parseTime(q.get("from"), now.minus(Duration.ofDays(1))), to = parseTime(q.get("to"), now.plus(Duration.ofDays(1)));
        if (Duration.between(from, to).toDays() > 14) throw new HttpError(422, "range_too_large", "At most 14 days per request.");
        List<JsonObject> items = new ArrayList<>();
        for (Data.Programme p : Data.programmes(c, from, to)) {
            items.add(obj("id", p.id(), "channel_id", c.id, "start_at", iso(p.start()), "end_at", iso(p.end()), "title", p.title(),
                    "sub_title", "", "desc", p.desc(), "category", p.category()));
        }
        return obj("channel_id", c.id, "from", iso(from), "to", iso(to), "items", items);
    }

    private boolean covers(Data.Account a, String pkg) {
        return pkg == null || a.subscription.packages.contains(pkg);
    }

    private static String poster(String key) {
        return "img/poster_" + key + ".png";
    }

    private static String backdrop(String key) {
        return "img/backdrop_" + key + ".png";
    }

    /** Movies the account may see at all (adult titles only with can_watch_adult). */
    private List<Data.Movie> visibleMovies(Data.Account a) {
        return data.movies.stream().filter(m -> !m.isAdult || a.subscription.canWatchAdult).toList();
    }

    private Data.Movie findMovie(Data.Account a, String key) {
        return visibleMovies(a).stream().filter(m -> m.assetKey.equals(key) || String.valueOf(m.id).equals(key)).findFirst()
                .orElseThrow(() -> new HttpError(404, "not_found", "Unknown movie: " + key));
    }

    private Data.Series findSeries(Data.Account a, String key) {
        return data.series.stream().filter(s -> s.seriesKey.equals(key) || String.valueOf(s.id).equals(key)).findFirst()
                .orElseThrow(() -> new HttpError(404, "not_found", "Unknown series: " + key));
    }

    /** Pages a list by page (1-based) and per_page (or limit); adds total, page, per_page. */
    private static JsonObject page(List<JsonObject> all, Map<String, String> q) {
        int perPage = Math.max(1, Math.min(5000, intParam(q.getOrDefault("per_page", q.get("limit")), 50)));
        int page = Math.max(1, intParam(q.get("page"), 1));
        int from = Math.min(all.size(), (page - 1) * perPage);
        return obj("ok", true, "items", all.subList(from, Math.min(all.size(), from + perPage)), "total", all.size(),
                "page", page, "per_page", perPage, "last_page", Math.max(1, (all.size() + perPage - 1) / perPage));
    }

    private JsonObject movieItem(Data.Movie m) {
        return obj("id", m.id, "asset_key", m.assetKey, "title", m.title, "duration_sec", m.durationSec, "delivery_mode", delivery(m.delivery),
                "tmdb_id", m.tmdbId, "category_id", m.categoryId, "poster_url", url(poster(m.assetKey)),
                "backdrop_url", url(backdrop(m.assetKey)), "is_adult", m.isAdult, "year", m.year);
    }

    private JsonObject moviesPage(Data.Account a, Map<String, String> q) {
        int category = intParam(q.get("category_id"), -1);
        List<JsonObject> all = visibleMovies(a).stream().filter(m -> category < 0 || m.categoryId == category).map(this::movieItem).toList();
        return page(all, q);
    }

    private JsonObject seriesItem(Data.Series s) {
        return obj("id", s.id, "series_key", s.seriesKey, "title", s.title, "poster_url", url(poster(s.seriesKey)),
                "backdrop_url", url(backdrop(s.seriesKey)), "category_id", s.categoryId, "year", s.year);
    }

    private JsonObject seriesPage(Data.Account a, Map<String, String> q) {
        int category = intParam(q.get("category_id"), -1);
        return page(data.series.stream().filter(s -> category < 0 || s.categoryId == category).map(this::seriesItem).toList(), q);
    }

    private static String delivery(String d) {
        return d == null ? "mp4" : d;
    }

    private JsonObject movieDetail(Data.Account a, Data.Movie m) {
        boolean canPlay = covers(a, m.pkg);
        JsonObject item = movieItem(m);
        item.remove("id");
        item.add("tmdb_compact", obj("title", m.title, "original_title", m.title, "year", String.valueOf(m.year),
                "release_date", m.year + "-01-01", "runtime_min", m.durationSec / 60, "genres", m.genres, "overview", m.overview,
                "vote_average", m.rating, "vote_count", 100 + Data.plays(m.plays, 30), "cast", m.cast, "director", m.director,
                "certification", m.ageRating, "trailer_url", m.trailerUrl));
        item.add("can_play", GSON.toJsonTree(canPlay));
        if (!canPlay) item.addProperty("cannot_play_reason", "vod_not_in_package");
        item.addProperty("play_endpoint", "api/v1/play/vod/movie/start");
        item.add("play_payload", obj("asset_key", m.assetKey));
        item.add("ott_badges", obj("kind", "movie", "year", m.year, "age_rating", m.ageRating, "runtime_minutes", m.durationSec / 60,
                "quality", m.quality, "audio_format", "AAC", "audio_channels", "1.0", "has_subtitles", false));
        return item;
    }

    private JsonObject seriesDetail(Data.Account a, Data.Series s) {
        JsonObject item = seriesItem(s);
        item.add("tmdb_compact", obj("title", s.title, "year", String.valueOf(s.year), "genres", s.genres, "overview", s.overview,
                "cast", s.cast, "director", s.director));
        item.add("can_play", GSON.toJsonTree(covers(a, s.pkg)));
        item.add("ott_badges", obj("kind", "series", "year", s.year,
                "season_count", s.episodes.stream().mapToInt(e -> e.season).distinct().count()));
        return item;
    }

    private JsonObject episodes(Data.Account a, Data.Series s) {
        boolean canPlay = covers(a, s.pkg);
        List<JsonObject> items = new ArrayList<>();
        for (Data.Episode e : s.episodes) {
            items.add(obj("id", e.id, "asset_key", e.assetKey, "title", e.title, "season", e.season, "episode", e.episode,
                    "duration_sec", e.durationSec, "can_play", canPlay, "play_endpoint", "api/v1/play/vod/episode/start",
                    "play_payload", obj("asset_key", e.assetKey, "episode_id", e.id),
                    "cannot_play_reason", canPlay ? null : "vod_not_in_package"));
        }
        return obj("ok", true, "series", obj("id", s.id, "series_key", s.seriesKey, "title", s.title), "items", items);
    }

    private JsonObject trending(Data.Account a, int days) {
        int d = Math.max(1, Math.min(30, days));
        List<JsonObject> movies = new ArrayList<>(), series = new ArrayList<>();
        visibleMovies(a).stream().filter(m -> Data.plays(m.plays, d) > 0)
                .sorted(Comparator.comparingInt((Data.Movie m) -> -Data.plays(m.plays, d)).thenComparingInt(m -> m.id)).limit(10)
                .forEach(m -> movies.add(obj("rank", movies.size() + 1, "asset_key", m.assetKey, "title", m.title,
                        "poster_url", url(poster(m.assetKey)), "backdrop_url", url(backdrop(m.assetKey)),
                        "duration_sec", m.durationSec, "quality", m.quality)));
        data.series.stream().filter(s -> Data.plays(s.plays, d) > 0)
                .sorted(Comparator.comparingInt((Data.Series s) -> -Data.plays(s.plays, d)).thenComparingInt(s -> s.id)).limit(10)
                .forEach(s -> series.add(obj("rank", series.size() + 1, "series_id", s.id, "title", s.title,
                        "poster_url", url(poster(s.seriesKey)), "backdrop_url", url(backdrop(s.seriesKey)),
                        "series_key", s.seriesKey, "episodes_watched", Data.plays(s.plays, d))));
        return obj("ok", true, "days", d, "top_movies", movies, "top_series", series);
    }

    // ───────────────────────── play sessions ─────────────────────────

    private boolean alive(Session s) {
        return !s.state.equals("stopped") && !s.kind.equals("preview")
                && s.lastSeen.plusSeconds(data.settings.sessionTimeoutSec).isAfter(Instant.now());
    }

    /** Live sessions of the account; a grace session of {@code switchingDevice} does not count (channel switch). */
    private long activeSessions(Data.Account a, String switchingDevice) {
        return sessions.values().stream().filter(s -> s.account == a && alive(s)
                && !(s.state.equals("grace") && s.deviceId.equals(switchingDevice))).count();
    }

    private Session open(Token t, String kind, String assetKey, String pkg, String file) {
        Data.Account a = t.account();
        String refusal = subscriptionRefusal(a);
        if (refusal != null) throw new HttpError(403, "subscription_expired", refusal);
        if (!covers(a, pkg)) {
            throw new HttpError(403, kind.equals("live") || kind.equals("catchup") || kind.equals("preview")
                    ? "channel_not_in_package" : "vod_not_in_package", "Your package does not include this title.");
        }
        if (!kind.equals("preview") && activeSessions(a, t.deviceId()) >= a.subscription.maxConnections) {
            throw new HttpError(403, "max_connections", "All " + a.subscription.maxConnections + " connection(s) are in use.");
        }
        Session s = new Session();
        s.id = nextSessionId++;
        s.account = a;
        s.deviceId = t.deviceId();
        s.kind = kind;
        s.assetKey = assetKey;
        s.file = file;
        s.token = token(16);
        s.lastSeen = Instant.now();
        s.tokenExpires = s.lastSeen.plusSeconds(data.settings.mediaTokenTtlSec);
        sessions.put(s.id, s);
        mediaTokens.put(s.token, s);
        return s;
    }

    private String playUrl(Session s) {
        return url("media/" + s.token + "/" + s.file);
    }

    private Reply started(Session s, String deliveryMode) {
        return ok(obj("ok", true, "session_id", s.id, "play_url", playUrl(s), "play_type", s.kind, "asset_key", s.assetKey,
                "delivery_mode", deliveryMode, "token_ttl", data.settings.mediaTokenTtlSec, "can_play", true));
    }

    private static String mediaFile(String delivery) {
        return "hls".equals(delivery) ? "vod.m3u8" : "sample.mp4";
    }

    private Reply liveStart(Token t, JsonObject body) {
        Data.Channel c = channel(str(body, "channel_id"));
        return started(open(t, "live", c.channelKey, c.pkg, "live.m3u8"), "hls");
    }

    private Reply livePreview(Token t, JsonObject body) {
        Data.Channel c = channel(str(body, "channel_id"));
        Session s = open(t, "preview", c.channelKey, c.pkg, "live.m3u8");
        return ok(obj("ok", true, "preview_url", playUrl(s), "token_ttl", data.settings.mediaTokenTtlSec));
    }

    private Reply catchupStart(Token t, JsonObject body) {
        Data.Channel c = channel(str(body, "channel_id"));
        Instant at = parseTime(str(body, "at"), null), now = Instant.now();
        if (at == null || c.catchupDays <= 0 || at.isAfter(now) || at.isBefore(now.minus(Duration.ofDays(c.catchupDays)))) {
            throw new HttpError(422, "catchup_not_available", "No archive for this channel at that time.");
        }
        return started(open(t, "catchup", c.channelKey, c.pkg, "vod.m3u8"), "hls");
    }

    private Reply movieStart(Token t, JsonObject body) {
        Data.Movie m = findMovie(t.account(), String.valueOf(str(body, "asset_key")));
        Session s = open(t, "vod", m.assetKey, m.pkg, mediaFile(m.delivery));
        if (m.plays.length > 0) m.plays[0]++;
        return started(s, delivery(m.delivery));
    }

    private Reply episodeStart(Token t, JsonObject body) {
        String key = str(body, "asset_key"), id = str(body, "episode_id");
        for (Data.Series sr : data.series) {
            for (Data.Episode e : sr.episodes) {
                if (e.assetKey.equals(key) || (id != null && e.id == (int) Double.parseDouble(id))) {
                    Session s = open(t, "vod", e.assetKey, sr.pkg, mediaFile(e.delivery == null ? "hls" : e.delivery));
                    if (sr.plays.length > 0) sr.plays[0]++;
                    return started(s, e.delivery == null ? "hls" : e.delivery);
                }
            }
        }
        throw new HttpError(404, "not_found", "Unknown episode: " + key);
    }

    private Session session(Token t, JsonObject body) {
        String id = str(body, "session_id");
        Session s = id == null ? null : sessions.get((int) Double.parseDouble(id));
        if (s == null || s.account != t.account()) throw new HttpError(404, "session_not_found", "Unknown session: " + id);
        return s;
    }

    private Reply heartbeat(Token t, JsonObject body) {
        Session s = session(t, body);
        // A graced session resumes only while a connection is free; otherwise it ends.
        if (s.state.equals("grace") && activeSessions(t.account(), null) > t.account().subscription.maxConnections) s.state = "stopped";
        if (!alive(s)) return json(410, obj("ok", false, "state", "ended", "error", "session_ended"));
        s.state = "active";
        s.lastSeen = Instant.now();
        s.tokenExpires = s.lastSeen.plusSeconds(data.settings.mediaTokenTtlSec);
        return ok(obj("ok", true, "state", s.state, "play_url", playUrl(s), "token_ttl", data.settings.mediaTokenTtlSec));
    }

    private Reply sessionState(Token t, JsonObject body, String state) {
        Session s = session(t, body);
        if (!s.state.equals("stopped")) {
            s.state = state;
            s.lastSeen = Instant.now();
        }
        return ok(obj("ok", true, "state", s.state));
    }

    // ───────────────────────── actor recognition, speed test, TMDB ─────────────────────────

    /**
     * The cast of the title the device plays (its latest VOD session), each with the titles of the
     * data they are also in; nobody for a frame that can't be read as an image.
     */
    private List<JsonObject> recognize(Token t, String image) {
        List<JsonObject> actors = new ArrayList<>();
        BufferedImage frame;
        try {
            frame = image == null ? null : ImageIO.read(new java.io.ByteArrayInputStream(Base64.getDecoder().decode(image)));
        } catch (IOException | IllegalArgumentException e) {
            frame = null;
        }
        if (frame == null) return actors;
        Session playing = sessions.values().stream().filter(s -> s.account == t.account() && s.deviceId.equals(t.deviceId())
                && s.kind.equals("vod") && alive(s)).max(Comparator.comparingInt(s -> s.id)).orElse(null);
        if (playing == null) return actors;
        String cast = data.movies.stream().filter(m -> m.assetKey.equals(playing.assetKey)).map(m -> m.cast).findFirst()
                .orElse(data.series.stream().filter(sr -> sr.episodes.stream().anyMatch(e -> e.assetKey.equals(playing.assetKey)))
                        .map(sr -> sr.cast).findFirst().orElse(""));
        for (String name : cast.split(",")) {
            if (name.isBlank()) continue;
            List<JsonObject> knownFor = new ArrayList<>();
            data.movies.stream().filter(m -> m.cast.contains(name.trim())).forEach(m ->
                    knownFor.add(obj("title", m.title, "poster_url", url(poster(m.assetKey)), "year", String.valueOf(m.year))));
            data.series.stream().filter(sr -> sr.cast.contains(name.trim())).forEach(sr ->
                    knownFor.add(obj("title", sr.title, "poster_url", url(poster(sr.seriesKey)), "year", String.valueOf(sr.year))));
            actors.add(obj("name", name.trim(), "confidence", 90 - 5 * actors.size(), "photo_url", url(personPhoto(name)),
                    "known_for", knownFor));
        }
        return actors;
    }

    private Reply speedStart(Data.Account a) {
        SpeedTest st = new SpeedTest(token(8), a, Instant.now().plusSeconds(300), new JsonObject[1]);
        speedTests.put(st.id(), st);
        String base = "speedtest/" + st.id() + "/";
        return ok(obj("success", true, "data", obj("test_id", st.id(), "mode", "native", "expires_at", st.expires().toEpochMilli(),
                "urls", obj("ping", base + "ping", "download", base + "download", "upload", base + "upload"),
                "params", obj("ping_count", 5, "download_seconds", 4, "upload_seconds", 3, "streams", 2,
                        "upload_chunk_bytes", 256 * 1024, "warmup_seconds", 0))));
    }

    /** The measured traffic, authorised by the test id: a tiny ping answer, 1 MiB down, the upload's size counted. */
    private Reply speedMeasure(String id, String what, int uploaded) {
        SpeedTest st = speedTests.get(id);
        if (st == null || st.expires().isBefore(Instant.now())) return json(404, obj("success", false, "message", "Unknown or expired test."));
        return switch (what) {
            case "ping" -> text("text/plain", "pong");
            case "download" -> new Reply(200, "application/octet-stream", speedBlock);
            default -> ok(obj("success", true, "received", uploaded));
        };
    }

    private Reply speedResult(Data.Account a, String id, JsonObject body) {
        SpeedTest st = speedTests.get(id);
        if (st == null || st.account() != a) return json(404, obj("success", false, "message", "Unknown test."));
        if (st.result()[0] != null) return json(409, obj("success", false, "message", "Result already sent."));
        st.result()[0] = body;
        return ok(obj("success", true, "message", "Result saved."));
    }

    private static String personPhoto(String name) {
        return "t/p/w185/person_" + name.trim().toLowerCase().replaceAll("[^a-z0-9]+", "_") + ".png";
    }

    /** TMDB search/person over the cast names of the data. */
    private JsonObject tmdbPeople(String query) {
        List<String> names = new ArrayList<>();
        for (String cast : data.movies.stream().map(m -> m.cast).toList()) names.addAll(List.of(cast.split(",")));
        for (String cast : data.series.stream().map(sr -> sr.cast).toList()) names.addAll(List.of(cast.split(",")));
        List<JsonObject> results = new ArrayList<>();
        // Person ids are made from the name's hash and every match comes on page 1, whereas TMDB
        // gives its own stored ids and pages results by 20.
        names.stream().map(String::trim).filter(n -> !n.isEmpty() && !query.isBlank() && n.toLowerCase().contains(query.trim().toLowerCase()))
                .distinct().forEach(n -> results.add(obj("id", 700000 + (n.hashCode() & 0xffff), "name", n,
                        "profile_path", "/" + personPhoto(n).substring("t/p/w185/".length()))));
        return obj("page", 1, "results", results, "total_results", results.size(), "total_pages", 1);
    }

    /** TMDB movie/{id} and tv/{id}: the title and overview of the data's title with that tmdb_id. */
    private Reply tmdbOverview(String path) {
        Matcher m = TMDB.matcher(path);
        m.matches();
        int id = Integer.parseInt(m.group(2));
        // Only the id, the title or name, and the overview are answered, whereas TMDB's movie and
        // tv details carry many more fields.
        JsonObject found = m.group(1).equals("movie")
                ? data.movies.stream().filter(x -> x.tmdbId == id).map(x -> obj("id", id, "title", x.title, "overview", x.overview)).findFirst().orElse(null)
                : data.series.stream().filter(x -> x.tmdbId == id).map(x -> obj("id", id, "name", x.title, "overview", x.overview)).findFirst().orElse(null);
        return found != null ? ok(found) : json(404, obj("success", false, "status_code", 34, "status_message", "The resource you requested could not be found."));
    }

    static int segmentCount() {
        int n = 0;
        while (true) {
            try {
                resource("media/seg-" + n + ".ts");
                n++;
            } catch (UncheckedIOException e) {
                return n;
            }
        }
    }

    // ───────────────────────── media and images ─────────────────────────

    private Reply media(String path) {
        Matcher m = MEDIA.matcher(path);
        if (!m.matches()) return null;
        Session s = mediaTokens.get(m.group(1));
        if (s == null || s.state.equals("stopped") || s.tokenExpires.isBefore(Instant.now())) {
            throw new HttpError(403, "token_invalid", "Media token invalid or expired.");
        }
        String file = m.group(2);
        if (file.equals("sample.mp4")) return new Reply(200, "video/mp4", resource("media/sample.mp4"));
        if (file.startsWith("seg-")) {
            long n = Long.parseLong(file.substring(4, file.length() - 3));
            return new Reply(200, "video/mp2t", resource("media/seg-" + n % segments + ".ts"));
        }
        StringBuilder pl = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SEC + "\n");
        if (file.equals("vod.m3u8")) {
            pl.append("#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int n = 0; n < segments; n++) pl.append("#EXTINF:").append(SEGMENT_SEC).append(".0,\nseg-").append(n).append(".ts\n");
            pl.append("#EXT-X-ENDLIST\n");
        } else {
            // A sliding live window of six segments by the clock, looping over the files; a discontinuity where they start over.
            long first = Instant.now().getEpochSecond() / SEGMENT_SEC - 5;
            pl.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append("\n#EXT-X-DISCONTINUITY-SEQUENCE:").append(first / segments).append('\n');
            for (long n = first; n < first + 6; n++) {
                if (n % segments == 0 && n != first) pl.append("#EXT-X-DISCONTINUITY\n");
                pl.append("#EXTINF:").append(SEGMENT_SEC).append(".0,\nseg-").append(n).append(".ts\n");
            }
        }
        return text("application/vnd.apple.mpegurl", pl.toString());
    }

    /** A solid PNG whose colour comes from the name: posters 2:3, backdrops 16:9, logos square. */
    private Reply image(String name) {
        if (!name.matches("[A-Za-z0-9_.-]+\\.png")) return null;
        byte[] png = images.computeIfAbsent(name, n -> {
            int w = n.startsWith("poster") ? 40 : 64, h = n.startsWith("poster") ? 60 : n.startsWith("backdrop") ? 36 : 64;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((n.hashCode() & 0xffff) / 65535f, 0.55f, 0.75f);
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
        return new Reply(200, "image/png", png);
    }

    /** An empty ZIP archive (just the end-of-central-directory record) as the update "APK". */
    private static byte[] emptyZip() {
        // The archive holds no manifest or signature, so Android's package installer cannot
        // install it as it would a real APK update.
        byte[] zip = new byte[22];
        zip[0] = 'P';
        zip[1] = 'K';
        zip[2] = 5;
        zip[3] = 6;
        return zip;
    }
}

/*
 * Stand-in for the loader pairing service of external mode (served by StandInServer): a device asks
 * for an activation code, the activation page binds the code to a playlist, and the device polls
 * its status and fetches its config. Here the playlist is an account of data.json on the stand-in's
 * own Xtream portal (XtreamPortal). Codes live 10 minutes; all state is in memory.
 *
 *   POST /api/loader/pairing/create {device_id, model, locale, app_version} -> {code, expires_at}
 *   GET  /api/loader/pairing/status?device_id=                            -> {status: pending|paired|expired|unknown}
 *   POST /api/loader/pairing/activate {code, username, password}            (what the activation page sends)
 *   GET  /api/loader/config/device/{device_id}                           -> {ok, source_type, m3u_url, epg_url, xtream{..}, trial_active, expires_at}
 *   POST /api/loader/config/reset_all {device_id}, /api/loader/config/reset {device_id, type}
 *   GET  /activate                                                         the activation page (a form calling activate)
 */
package standin;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

final class PairingService {
    private static final String ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Duration CODE_TTL = Duration.ofMinutes(10);

    private final XtreamPortal portal;
    private final Supplier<String> baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Pending> pending = new HashMap<>(); // by device id
    private final Map<String, Data.Account> bound = new HashMap<>(); // device id -> playlist account

    private record Pending(String code, Instant expires) {}

    PairingService(XtreamPortal portal, Supplier<String> baseUrl) {
        this.portal = portal;
        this.baseUrl = baseUrl;
    }

    XtreamPortal.Answer answer(String path, Map<String, String> q, JsonObject body) {
        switch (path) {
            case "/api/loader/pairing/create": {
                String device = need(str(body, "device_id"));
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 8; i++) code.append(i == 4 ? "-" : "").append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
                Pending p = new Pending(code.toString(), Instant.now().plus(CODE_TTL));
                pending.put(device, p);
                return XtreamPortal.json(200, obj("code", p.code(), "expires_at", iso(p.expires())));
            }
            case "/api/loader/pairing/status": {
                String device = need(q.get("device_id"));
                Pending p = pending.get(device);
                String status = bound.containsKey(device) ? "paired" : p == null ? "unknown" : p.expires().isBefore(Instant.now()) ? "expired" : "pending";
                return XtreamPortal.json(200, obj("status", status));
            }
            case "/api/loader/pairing/activate": {
                String code = need(str(body, "code")).toUpperCase();
                Data.Account a = portal.account(str(body, "username"), str(body, "password"));
                if (a == null) return XtreamPortal.json(403, obj("ok", false, "error", "playlist_refused"));
                for (Map.Entry<String, Pending> e : pending.entrySet()) {
                    if (e.getValue().code().equals(code) && e.getValue().expires().isAfter(Instant.now())) {
                        bound.put(e.getKey(), a);
                        pending.remove(e.getKey());
                        return XtreamPortal.json(200, obj("ok", true));
                    }
                }
                return XtreamPortal.json(404, obj("ok", false, "error", "code_unknown_or_expired"));
            }
            case "/api/loader/config/reset_all":
                bound.remove(need(str(body, "device_id")));
                return XtreamPortal.json(200, obj("ok", true));
            case "/api/loader/config/reset":
                if ("xtream".equals(str(body, "type")) || "m3u".equals(str(body, "type"))) bound.remove(need(str(body, "device_id")));
                return XtreamPortal.json(200, obj("ok", true));
            case "/activate":
                return new XtreamPortal.Answer(200, "text/html; charset=utf-8", PAGE.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            default:
                break;
        }
        if (!path.startsWith("/api/loader/config/device/")) return null;
        Data.Account a = bound.get(java.net.URLDecoder.decode(path.substring("/api/loader/config/device/".length()), java.nio.charset.StandardCharsets.UTF_8));
        if (a == null) return XtreamPortal.json(404, obj("ok", false, "error", "not_paired"));
        String host = baseUrl.get().replaceAll("/$", "");
        String auth = "username=" + a.username + "&password=" + a.password;
        return XtreamPortal.json(200, obj("ok", true, "source_type", "xtream",
                "m3u_url", host + "/get.php?" + auth + "&type=m3u_plus", "epg_url", host + "/xmltv.php?" + auth,
                "xtream", obj("host", host, "username", a.username, "password", a.password),
                "trial_active", "trial".equals(a.subscription.status), "expires_at", iso(portal.expiresAt(a))));
    }

    private static final String PAGE = "<!doctype html><title>Activare</title><form onsubmit=\"fetch('api/loader/pairing/activate',"
            + "{method:'POST',body:JSON.stringify(Object.fromEntries(new FormData(this)))}).then(r=>r.text()).then(t=>document.body.append(t));return false\">"
            + "<input name=code placeholder=Cod><input name=username placeholder=Utilizator><input name=password type=password placeholder=Parola>"
            + "<button>Activare</button></form>";

    private static String need(String v) {
        if (v == null || v.isEmpty()) throw new IllegalArgumentException("missing field");
        return v;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString().trim() : null;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonObject j) o.add((String) kv[i], j);
            else if (v instanceof Number n) o.addProperty((String) kv[i], n);
            else if (v instanceof Boolean b) o.addProperty((String) kv[i], b);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    static String iso(Instant t) {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(t.truncatedTo(ChronoUnit.SECONDS).atOffset(ZoneOffset.UTC));
    }
}

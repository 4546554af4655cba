/*
 * Stand-in for the app's own servers (core API, dns.json, update server, ISP look-ups, TMDB): the data
 * model of StandInServer, read with Gson from data.json (snake_case keys), plus the EPG expansion
 * of each channel's daily schedule into programmes around the current time.
 */
package standin;

import com.google.gson.annotations.SerializedName;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

final class Data {
    Settings settings = new Settings();
    List<Account> accounts = new ArrayList<>();
    List<Category> liveCategories = new ArrayList<>();
    List<Category> movieCategories = new ArrayList<>();
    List<Category> seriesCategories = new ArrayList<>();
    List<Channel> channels = new ArrayList<>();
    List<Movie> movies = new ArrayList<>();
    List<Series> series = new ArrayList<>();

    static final class Settings {
        int accessTtlSec = 1200, refreshTtlDays = 30, sessionTimeoutSec = 120, mediaTokenTtlSec = 3600;
        int minAppVersion, updateVersionCode;
        String updateVersionName, geoCountry, publicIp, isp, asn, city, countryName;
        List<String> proxyCountries = new ArrayList<>();
    }

    static final class Account {
        int id;
        String username, password, name, email;
        Subscription subscription;
        List<Device> devices = new ArrayList<>();
        List<Pref> channelPrefs = new ArrayList<>();
    }

    static final class Subscription {
        int id, startedDaysAgo, expiresInDays, maxConnections = 1, maxDevices = 1;
        String status;
        boolean canWatchAdult;
        List<String> packages = new ArrayList<>();
    }

    static final class Device {
        int id;
        String publicId, deviceName, platform, appVersion, lastSeenAt;
    }

    static final class Pref {
        int channelId;
        Integer sortOrder;
        boolean isFavorite, isHidden;
    }

    static final class Category {
        int id, sortOrder;
        String name;
    }

    static final class Channel {
        int id, categoryId, catchupDays;
        String channelKey, name;
        @SerializedName("package") String pkg;
        List<List<String>> epg = new ArrayList<>();
    }

    static final class Movie {
        int id, categoryId, durationSec, year, tmdbId;
        String assetKey, title, quality, ageRating, overview, cast, director, delivery, trailerUrl;
        @SerializedName("package") String pkg;
        boolean isAdult;
        Double rating;
        List<String> genres;
        int[] plays = new int[0];
    }

    static final class Series {
        int id, categoryId, year, tmdbId;
        String seriesKey, title, overview, cast, director;
        @SerializedName("package") String pkg;
        List<String> genres;
        int[] plays = new int[0];
        List<Episode> episodes = new ArrayList<>();
    }

    static final class Episode {
        int id, season, episode, durationSec;
        String assetKey, title, delivery;
    }

    /** One programme of a channel's schedule on a given UTC day. */
    record Programme(int id, Channel channel, Instant start, Instant end, String title, String desc, String category) {}

    /** Sum of the first {@code days} daily counts (index 0 = today). */
    static int plays(int[] perDay, int days) {
        int sum = 0;
        for (int i = 0; i < Math.min(days, perDay.length); i++) sum += perDay[i];
        return sum;
    }

    /** The channel's daily schedule (UTC) laid out over the days around [from, to); each entry lasts until the next. */
    static List<Programme> programmes(Channel c, Instant from, Instant to) {
        List<Programme> out = new ArrayList<>();
        if (c.epg.isEmpty()) return out;
        LocalDate first = from.atOffset(ZoneOffset.UTC).toLocalDate().minusDays(1);
        LocalDate last = to.atOffset(ZoneOffset.UTC).toLocalDate();
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            for (int i = 0; i < c.epg.size(); i++) {
                List<String> e = c.epg.get(i);
                Instant start = at(day, e.get(0));
                Instant end = i + 1 < c.epg.size() ? at(day, c.epg.get(i + 1).get(0)) : at(day.plusDays(1), c.epg.get(0).get(0));
                if (!end.isAfter(from) || !start.isBefore(to)) continue;
                int id = c.id * 100_000 + (int) (day.toEpochDay() % 1000) * 10 + i;
                out.add(new Programme(id, c, start, end, e.get(1), e.size() > 2 ? e.get(2) : "", e.size() > 3 ? e.get(3) : null));
            }
        }
        return out;
    }

    private static Instant at(LocalDate day, String hhmm) {
        return day.atTime(LocalTime.parse(hhmm)).toInstant(ZoneOffset.UTC);
    }

    /** The programme running at {@code now} and the one after it (either may be null). */
    static Programme[] nowNext(Channel c, Instant now) {
        List<Programme> ps = programmes(c, now.minus(Duration.ofDays(1)), now.plus(Duration.ofDays(1)));
        for (int i = 0; i < ps.size(); i++) {
            Programme p = ps.get(i);
            if (!p.start().isAfter(now) && p.end().isAfter(now)) {
                return new Programme[] {p, i + 1 < ps.size() ? ps.get(i + 1) : null};
            }
        }
        return new Programme[] {null, null};
    }
}

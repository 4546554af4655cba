// Stand-in for the playlist parser of androidx.media3:media3-exoplayer-hls (not served here): reads the
// lines of an HLS playlist that HlsMediaSource plays (a master playlist's first variant; a media
// playlist's segments, their durations, media sequence, target duration and end tag).
package androidx.media3.exoplayer.hls.playlist;

import android.net.Uri;
import androidx.media3.common.util.UriUtil;
import java.util.ArrayList;
import java.util.List;

public final class DefaultHlsPlaylistParserFactory {
    /** A parsed playlist: either {@link #variant} (master) or the segments (media playlist). */
    public static final class Playlist {
        public Uri variant;
        public final List<Uri> segments = new ArrayList<>();
        public final List<Long> durationsMs = new ArrayList<>();
        public long mediaSequence;
        public long targetDurationMs = 10_000;
        public boolean hasEndTag;
    }

    public DefaultHlsPlaylistParserFactory() {}

    public Playlist parse(Uri uri, String text) {
        Playlist p = new Playlist();
        if (!text.trim().startsWith("#EXTM3U")) throw new IllegalArgumentException("Not an HLS playlist: " + uri);
        boolean variantNext = false;
        long duration = 0;
        for (String raw : text.split("\n")) {
            String line = raw.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("#EXT-X-STREAM-INF")) variantNext = true;
            else if (line.startsWith("#EXTINF:")) duration = Math.round(Double.parseDouble(line.substring(8).split(",")[0]) * 1000);
            else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) p.mediaSequence = Long.parseLong(line.substring(22));
            else if (line.startsWith("#EXT-X-TARGETDURATION:")) p.targetDurationMs = Long.parseLong(line.substring(22)) * 1000;
            else if (line.equals("#EXT-X-ENDLIST")) p.hasEndTag = true;
            else if (!line.startsWith("#")) {
                Uri resolved = Uri.parse(UriUtil.resolve(uri.toString(), line));
                if (variantNext) {
                    p.variant = resolved;
                    return p;
                }
                p.segments.add(resolved);
                p.durationsMs.add(duration);
            }
        }
        return p;
    }
}

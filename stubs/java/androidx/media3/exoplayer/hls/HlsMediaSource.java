// Stand-in for androidx.media3:media3-exoplayer-hls (not served here): reads the HLS playlist (a master
// playlist's first variant) and plays its MPEG-TS segments in order through Media3's progressive
// sources. A playlist with an end tag becomes one window of all its segments; a live playlist is
// read again every target duration and its new segments are appended.
package androidx.media3.exoplayer.hls;

import android.net.Uri;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistParserFactory;
import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.ShuffleOrder;
import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class HlsMediaSource extends CompositeMediaSource<Integer> {

    public static final class Factory implements MediaSource.Factory {
        private final DataSource.Factory dataSourceFactory;
        private DefaultHlsPlaylistParserFactory parser = new DefaultHlsPlaylistParserFactory();
        private LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** Preparation here always reads the playlist and the first segment, so this changes nothing. */
        public Factory setAllowChunklessPreparation(boolean allow) {
            return this;
        }

        public Factory setPlaylistParserFactory(DefaultHlsPlaylistParserFactory parser) {
            this.parser = parser;
            return this;
        }

        @Override
        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
            this.loadErrorHandlingPolicy = policy;
            return this;
        }

        @Override
        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider provider) {
            // The provider is ignored here, so DRM-protected streams get no DRM session, unlike
            // Media3's HlsMediaSource.
            return this;
        }

        @Override
        public int[] getSupportedTypes() {
            return new int[] {C.CONTENT_TYPE_HLS};
        }

        @Override
        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem, dataSourceFactory, parser, loadErrorHandlingPolicy);
        }
    }

    private final MediaItem mediaItem;
    private final DataSource.Factory dataSourceFactory;
    private final DefaultHlsPlaylistParserFactory parser;
    private final ProgressiveMediaSource.Factory segments;
    private Handler handler;
    private int generation;
    @Nullable private MediaSource child;
    @Nullable private ConcatenatingMediaSource live;
    private long nextSequence;
    @Nullable private IOException error;

    private HlsMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory,
                           DefaultHlsPlaylistParserFactory parser, LoadErrorHandlingPolicy policy) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.parser = parser;
        this.segments = new ProgressiveMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(policy);
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    /** A live playlist becomes several windows. */
    @Override
    public boolean isSingleWindow() {
        // Media3's HlsMediaSource keeps a single window instead, and moves its live edge as the
        // playlist refreshes.
        return false;
    }

    @Override
    protected void prepareSourceInternal(@Nullable TransferListener transferListener) {
        super.prepareSourceInternal(transferListener);
        handler = Util.createHandlerForCurrentLooper();
        generation++;
        child = null;
        live = null;
        error = null;
        load(mediaItem.localConfiguration.uri, generation);
    }

    /** Reads the playlist (and a master's first variant) on a loader thread; the result comes back on the playback thread. */
    private void load(Uri uri, int gen) {
        Thread t = new Thread(() -> {
            try {
                DefaultHlsPlaylistParserFactory.Playlist p = parser.parse(uri, read(uri));
                if (p.variant != null) p = parser.parse(p.variant, read(p.variant));
                DefaultHlsPlaylistParserFactory.Playlist playlist = p;
                handler.post(() -> { if (gen == generation) onPlaylist(uri, playlist, gen); });
            } catch (IOException | RuntimeException e) {
                handler.post(() -> {
                    if (gen != generation) return;
                    // Playlist loads here skip the LoadErrorHandlingPolicy. A failure before the
                    // first playlist is kept for maybeThrowSourceInfoRefreshError, and later
                    // failures retry after a fixed 2 s. Media3 retries playlist loads through the
                    // policy.
                    if (child == null) error = e instanceof IOException io ? io : new IOException(e);
                    else handler.postDelayed(() -> { if (gen == generation) load(uri, gen); }, 2000);
                });
            }
        }, "hls-playlist");
        t.setDaemon(true);
        t.start();
    }

    private String read(Uri uri) throws IOException {
        DataSource source = dataSourceFactory.createDataSource();
        try {
            source.open(new DataSpec(uri));
            return new String(DataSourceUtil.readToEnd(source), StandardCharsets.UTF_8);
        } finally {
            DataSourceUtil.closeQuietly(source);
        }
    }

    private void onPlaylist(Uri uri, DefaultHlsPlaylistParserFactory.Playlist p, int gen) {
        if (child == null && p.hasEndTag) {
            ConcatenatingMediaSource2.Builder all = new ConcatenatingMediaSource2.Builder().setMediaItem(mediaItem);
            for (int i = 0; i < p.segments.size(); i++) all.add(segment(p.segments.get(i)), p.durationsMs.get(i));
            child = all.build();
            prepareChildSource(0, child);
            return;
        }
        List<MediaSource> fresh = new ArrayList<>();
        for (int i = 0; i < p.segments.size(); i++) {
            if (child == null || p.mediaSequence + i >= nextSequence) fresh.add(segment(p.segments.get(i)));
        }
        nextSequence = Math.max(nextSequence, p.mediaSequence + p.segments.size());
        if (child == null) {
            if (fresh.isEmpty()) {
                error = new IOException("Empty HLS playlist: " + uri);
                return;
            }
            live = new ConcatenatingMediaSource(false, true, new ShuffleOrder.DefaultShuffleOrder(0));
            live.addMediaSources(fresh);
            child = live;
            prepareChildSource(0, child);
        } else if (!fresh.isEmpty()) {
            live.addMediaSources(fresh);
        }
        if (!p.hasEndTag) handler.postDelayed(() -> { if (gen == generation) load(uri, gen); }, p.targetDurationMs);
    }

    private MediaSource segment(Uri uri) {
        // Each segment becomes its own progressive source, with no #EXT-X-KEY decryption and no
        // switching between variants, both of which Media3's HlsMediaSource does.
        return segments.createMediaSource(MediaItem.fromUri(uri));
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        if (error != null) throw error;
        super.maybeThrowSourceInfoRefreshError();
    }

    @Override
    protected void onChildSourceInfoRefreshed(Integer id, MediaSource source, Timeline timeline) {
        refreshSourceInfo(timeline);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return child.createPeriod(id, allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        child.releasePeriod(mediaPeriod);
    }

    @Override
    protected void releaseSourceInternal() {
        generation++;
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.releaseSourceInternal();
        child = null;
        live = null;
        nextSequence = 0;
    }
}

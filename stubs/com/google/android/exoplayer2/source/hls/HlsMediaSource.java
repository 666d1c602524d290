// Stand-in for ExoPlayer's HlsMediaSource and its Factory: an HLS stream, an .m3u8 media playlist and its
// segments, read through the data sources of the factory. The player stand-in loads it: the playlist is
// fetched and read, and its first segment fetched, which tells whether the stream plays and how long it is.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public final class HlsMediaSource {
    private final DataSource.Factory dataSourceFactory;
    private final MediaItem mediaItem;

    private HlsMediaSource(DataSource.Factory dataSourceFactory, MediaItem mediaItem) {
        this.dataSourceFactory = dataSourceFactory;
        this.mediaItem = mediaItem;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(dataSourceFactory, mediaItem);
        }
    }

    /**
     * Reads the playlist and its first segment (for the player stand-in, off the main thread). Returns the
     * length of the media in ms, the sum of its segments, or -1 for a live playlist, which has no end.
     * Throws when either cannot be read or the playlist is no HLS playlist.
     */
    public long load() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        Uri playlistUri = mediaItem.uri;
        String playlist = new String(read(dataSource, playlistUri), StandardCharsets.UTF_8);
        // A leading BOM or blank line fails here; ExoPlayer's parser skips them.
        if (!playlist.startsWith("#EXTM3U")) throw new IOException("Not an HLS playlist: " + playlistUri);
        double seconds = 0;
        boolean ended = false;
        String firstSegment = null;
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                int comma = line.indexOf(',');
                seconds += Double.parseDouble(line.substring(8, comma < 0 ? line.length() : comma));
            } else if (line.equals("#EXT-X-ENDLIST")) {
                ended = true;
            } else if (!line.isEmpty() && !line.startsWith("#") && firstSegment == null) {
                firstSegment = line;
            }
        }
        if (firstSegment == null) throw new IOException("No segment in " + playlistUri);
        read(dataSource, Uri.parse(URI.create(playlistUri.toString()).resolve(firstSegment).toString()));
        return ended ? Math.round(seconds * 1000) : -1;
    }

    private static byte[] read(DataSource dataSource, Uri uri) throws IOException {
        try (InputStream in = dataSource.open(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}

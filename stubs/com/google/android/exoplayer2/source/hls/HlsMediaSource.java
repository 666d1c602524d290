// Stand-in for ExoPlayer's HlsMediaSource and its Factory: an HLS stream, an .m3u8 media playlist and its
// segments, read through the data sources of the factory. The player stand-in loads it: the playlist is
// fetched and read, and its first segment fetched, which tells whether the stream plays and how long it is.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.y0_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import w3.j_2;

public final class HlsMediaSource {
    private final j_2.a_2 dataSourceFactory;
    private final y0_2 mediaItem;

    private HlsMediaSource(j_2.a_2 dataSourceFactory, y0_2 mediaItem) {
        this.dataSourceFactory = dataSourceFactory;
        this.mediaItem = mediaItem;
    }

    public static final class Factory {
        private final j_2.a_2 dataSourceFactory;

        public Factory(j_2.a_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(y0_2 mediaItem) {
            return new HlsMediaSource(dataSourceFactory, mediaItem);
        }
    }

    /**
     * Reads the playlist and its first segment (for the player stand-in, off the main thread). Returns the
     * length of the media in ms, the sum of its segments, or -1 for a live playlist, which has no end.
     * Throws when either cannot be read or the playlist is no HLS playlist.
     */
    public long load() throws IOException {
        j_2 dataSource = dataSourceFactory.createDataSource();
        Uri playlistUri = mediaItem.uri;
        String playlist = new String(read(dataSource, playlistUri), StandardCharsets.UTF_8);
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

    private static byte[] read(j_2 dataSource, Uri uri) throws IOException {
        try (InputStream in = dataSource.open(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}

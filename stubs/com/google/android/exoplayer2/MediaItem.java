// Stand-in for ExoPlayer's MediaItem: the address of one piece of media to play.
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {
    /** Where the media is read from. */
    public final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    /** The media item at the given address. */
    public static MediaItem fromUri(String uri) {
        return new MediaItem(Uri.parse(uri));
    }
}

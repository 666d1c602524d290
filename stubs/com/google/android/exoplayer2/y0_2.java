// Stand-in for ExoPlayer's MediaItem (made-up name y0_2): the address of one piece of media to play.
package com.google.android.exoplayer2;

import android.net.Uri;

public final class y0_2 {
    /** Where the media is read from. */
    public final Uri uri;

    private y0_2(Uri uri) {
        this.uri = uri;
    }

    /** The media item at the given address (fromUri). */
    public static y0_2 c(String uri) {
        return new y0_2(Uri.parse(uri));
    }
}

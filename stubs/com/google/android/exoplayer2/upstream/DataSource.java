// Stand-in for ExoPlayer's DataSource and DataSource.Factory: where media bytes are read from. The HLS source
// stand-in opens its playlist and segments through it.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {

    /** Opens the resource at the address for reading. */
    InputStream open(Uri uri) throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}

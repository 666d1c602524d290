// Stand-in for ExoPlayer's DataSource (made-up name w3.j_2) and DataSource.Factory (w3.j_2.a_2): where media
// bytes are read from. The HLS source stand-in opens its playlist and segments through it.
package w3;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface j_2 {

    /** Opens the resource at the address for reading. */
    InputStream open(Uri uri) throws IOException;

    interface a_2 {
        j_2 createDataSource();
    }
}

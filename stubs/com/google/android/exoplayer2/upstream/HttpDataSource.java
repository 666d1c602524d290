// Stand-in for ExoPlayer's HttpDataSource (with HttpDataSourceException and InvalidResponseCodeException): a
// data source that reads over HTTP(S) with HttpURLConnection, so the process-wide cookie handler applies. A
// failed connection throws HttpDataSourceException; an answer other than 2xx throws
// InvalidResponseCodeException with the status.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A class here; in ExoPlayer HttpDataSource is an interface, implemented by DefaultHttpDataSource.
 */
public class HttpDataSource implements DataSource {
    private static final int TIMEOUT_MS = 8000;

    @Override
    public InputStream open(Uri uri) throws IOException {
        HttpURLConnection connection;
        int responseCode;
        try {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            throw new HttpDataSourceException("Unable to connect to " + uri, e);
        }
        if (responseCode < 200 || responseCode > 299) {
            connection.disconnect();
            throw new InvalidResponseCodeException(responseCode, uri);
        }
        return connection.getInputStream();
    }

    public static class HttpDataSourceException extends IOException {
        public HttpDataSourceException(String message, IOException cause) {
            super(message, cause);
        }
    }

    public static final class InvalidResponseCodeException extends HttpDataSourceException {
        public final int responseCode;

        public InvalidResponseCodeException(int responseCode, Uri uri) {
            super("Response code " + responseCode + " from " + uri, null);
            this.responseCode = responseCode;
        }
    }
}

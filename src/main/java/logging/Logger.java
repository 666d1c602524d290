package logging;

import android.util.Log;

import java.util.Locale;

/**
 * The app's log: a message with printf-style arguments, written under one tag.
 */
public class Logger {
    private static final String TAG = "MediaCastTV";

    public static void log(String format, Object... args) {
        // Locale.US keeps the number formatting the same whatever the device language.
        Log.d(TAG, String.format(Locale.US, format, args));
    }
}

package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Preferences and small UI helpers. Every value lives in the one preferences file
 * "GlobalPreferences" and is stored as a string; a value that was never written reads back as the
 * text "null", which is what the screens compare against.
 */
public class PrefsUtils {
    private static final String PREFS_FILE = "GlobalPreferences";
    private static final String SPLASH_TIME_KEY = "SplashTimeKey";
    private static final String LOADING_DIALOG_TAG = "LoadingDialog";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // An unset key returns the text "null", never a Java null. Storing a null value also
        // removes the key.
        return prefs(context).getString(key, "null");
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        saveString(context, PREFS_FILE, key, value);
    }

    public static void saveString(Context context, String file, String key, String value) {
        // apply writes in the background. A read made right after it already sees the new value in
        // memory.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * The time the intro was passed. It is 0 until then, and it is kept through a logout so the
     * intro shows only once.
     */
    public static long getSplashTime(Context context) {
        // This is the one value kept as a long. Reading this key with getString would throw
        // ClassCastException.
        return prefs(context).getLong(SPLASH_TIME_KEY, 0);
    }

    public static void saveLong(Context context, long time) {
        // This writes only the splash time key, whatever value is passed.
        prefs(context).edit().putLong(SPLASH_TIME_KEY, time).apply();
    }

    /**
     * Signed in means a token is stored.
     */
    public static boolean isLoggedIn(Context context) {
        return !getString(context, "TokenAuthKey").equals("null");
    }

    /**
     * Access is granted by the server's access check at start (SplashFragment).
     */
    public static boolean hasAccess(Context context) {
        return getString(context, "AccessKey").equals("granted");
    }

    public static boolean hasFavorites(Context context) {
        // parseBoolean gives false for "null" and for anything other than "true" in any case, so
        // an unset key means no favourites.
        return Boolean.parseBoolean(getString(context, "hasFavorites"));
    }

    /**
     * Marks the stored session as one of a registered user.
     */
    public static void saveSession(Context context) {
        saveString(context, "user_type", "registered");
    }

    /**
     * Wipes every stored value, the session included.
     */
    public static void clearData(Context context) {
        // This also clears the splash time and the text scale, since they are kept in the same
        // file.
        prefs(context).edit().clear().apply();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loading dialog unless one is already showing.
     */
    public static void showDialog(DialogFragment dialog, FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(LOADING_DIALOG_TAG) == null) {
            dialog.show(fragmentManager, LOADING_DIALOG_TAG);
            // The show transaction runs now so that findFragmentByTag sees the dialog on the next
            // call. Otherwise two quick calls could both show one.
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Dismisses every loading dialog: one shown while a transaction was running stays pending, so
     * two requests can each have shown one.
     */
    public static void dismissDialog(FragmentManager fragmentManager) {
        // A pending show is flushed first, so a dialog still being added is found and dismissed.
        fragmentManager.executePendingTransactions();
        for (Fragment dialog : fragmentManager.getFragments()) {
            if (dialog instanceof DialogFragment && LOADING_DIALOG_TAG.equals(dialog.getTag())) {
                ((DialogFragment) dialog).dismiss();
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still lets the keyboard be
            // hidden.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view, activity);
    }

    public static void hideKeyboard(View view, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int dpToPx(Context context, float dp) {
        // The result is rounded: 10dp at density 2.75 is 27.5, which gives 28px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The text scale of the dialogs in percent, 100 unless set.
     */
    public static int getTextScale(Context context) {
        // A stored value that is not a number, including the text "null", throws
        // NumberFormatException.
        return Integer.parseInt(getStringOrDefault(context, "TextScale", "100"));
    }

    public static void setTextSize(TextView view, int sizeSp, int scale) {
        // Float division keeps fractions: 15sp at scale 110 gives 16.5sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp * scale / 100f);
    }

    /**
     * Turns a server date such as "2024-05-31T23:59:00" into "31.05.2024". A value that is not
     * such a date is returned as it is.
     */
    public static String formatDate(String date) {
        try {
            // The pattern stops at minutes, and parse ignores the seconds after them. Parsing is
            // lenient, so month 13 rolls into the next year instead of failing. A null date is
            // caught and returned as null.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).parse(date);
            return new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    public static boolean isEmail(String text) {
        // matches() requires the whole text to fit the pattern, not just a part of it.
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isPhone(String text) {
        return Patterns.PHONE.matcher(text).matches();
    }
}

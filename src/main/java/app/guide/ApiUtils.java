package app.guide;

import android.content.Context;
import android.widget.Toast;

import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.model.DataError;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The session's credentials for the backend calls and the reading of the backend's errors. The
 * token is the one stored under "TokenAuthKey"; it is read on every call, so a newly stored token
 * is sent from the next request on.
 */
public class ApiUtils {
    /**
     * The token goes under this header exactly as stored, with no scheme prefix added.
     */
    public static final String AUTH_HEADER = "Authorization";

    /**
     * The stored token, or null for a guest, which leaves the header out of the request.
     */
    public static String getAuthToken(Context context) {
        String token = PrefsUtils.getString(context, "TokenAuthKey");
        // The text "null" means guest in two cases: PrefsUtils returns it for a key never set, and
        // clearToken stores it.
        return token.equals("null") ? null : token;
    }

    /**
     * The request headers of the session: a new map each time, so a caller may add its own.
     */
    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        String token = getAuthToken(context);
        if (token != null) {
            headers.put(AUTH_HEADER, token);
        }
        return headers;
    }

    /**
     * Called after a new session is stored (sign-in, password reset, a validated purchase). The
     * stored plan belongs to the previous state, so it is dropped; the screens read "null" and
     * fetch the plan again.
     */
    public static void refreshSession(Context context) {
        // The plan keys are written as the text "null", which reads back the same as a key that
        // was never set.
        PrefsUtils.saveString(context, "PlanName", "null");
        PrefsUtils.saveString(context, "PlanStart", "null");
        PrefsUtils.saveString(context, "PlanEnd", "null");
        PrefsUtils.saveString(context, "PlanDaysLeft", "null");
        PrefsUtils.saveString(context, "PlanIsTrial", "null");
    }

    public static void clearToken(Context context) {
        // This stores "null" rather than removing the key, and isLoggedIn and getAuthToken both
        // read that as no token.
        PrefsUtils.saveString(context, "TokenAuthKey", "null");
    }

    /**
     * Reads the error body of a failed response as a {@link DataError}. A response without an
     * error body, or one that is not such JSON, gives a DataError whose error is null.
     */
    public static DataError parseError(Retrofit retrofit, Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                // The converter comes from this Retrofit instance, so error bodies are read with
                // the same JSON settings as successful bodies.
                Converter<ResponseBody, DataError> converter =
                        retrofit.responseBodyConverter(DataError.class, new Annotation[0]);
                // This reads the error body; an OkHttp response body can be read only once, so it
                // cannot be read again after this.
                DataError error = converter.convert(errorBody);
                if (error != null) {
                    return error;
                }
            } catch (Exception e) {
                // A body that fails to parse falls through to an empty DataError instead of
                // throwing.
                e.printStackTrace();
            }
        }
        return new DataError();
    }

    /**
     * Shows the server's error text to the user.
     */
    public static void showError(Context context, String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }
}

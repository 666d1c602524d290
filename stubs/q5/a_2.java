// Stand-in for the Google Play Services availability check that this code knows only as q5.a_2.a(Context)
// (Play Services, not served here): it throws when the services cannot be used. Here they are taken as present
// and up to date, so the check passes; only a test's own call, setServicesMissing, makes it fail.
package q5;

import android.content.Context;

public final class a_2 {
    private static boolean servicesMissing;

    private a_2() {
    }

    /** For tests only: the device has no usable Play Services (true) or has them again (false). */
    public static void setServicesMissing(boolean missing) {
        servicesMissing = missing;
    }

    public static void a(Context context) {
        if (servicesMissing) {
            throw new IllegalStateException("Google Play services are not available");
        }
    }
}

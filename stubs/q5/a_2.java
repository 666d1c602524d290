// Stand-in for the Google Play Services availability check that this code knows only as q5.a_2.a(Context)
// (Play Services, not served here): it throws when the services cannot be used. Here they are taken as present
// and up to date, so the check passes.
package q5;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static void a(Context context) {
    }
}

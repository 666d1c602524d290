// Stand-in for Play Services' ProviderInstaller (Play Services, not served here): installIfNeeded(Context) throws when
// the services cannot be used. Here they are taken as present and up to date, so the check passes; only a test's
// own call, setServicesMissing, makes it fail.
package com.google.android.gms.security;

import android.content.Context;

public final class ProviderInstaller {
    private static boolean servicesMissing;

    private ProviderInstaller() {
    }

    /** For tests only: the device has no usable Play Services (true) or has them again (false). */
    public static void setServicesMissing(boolean missing) {
        servicesMissing = missing;
    }

    public static void installIfNeeded(Context context) {
        if (servicesMissing) {
            // Unchecked here; the real call throws GooglePlayServicesNotAvailableException.
            throw new IllegalStateException("Google Play services are not available");
        }
    }
}

package sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;

/**
 * Sets up the SDKs when the main screen starts: the Cast options come from the provider class that
 * the manifest names under OPTIONS_PROVIDER_CLASS_NAME. They are loaded once per process; a missing
 * or wrong provider throws, and the caller carries on without Cast.
 */
public class SdkInitializer {
    private static final String OPTIONS_PROVIDER_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    /**
     * Guarded by the class lock in initialize. It stays null until a load succeeds, so a failed
     * load is tried again on the next call.
     */
    private static CastOptions castOptions;

    public static synchronized void initialize(Context context) throws Exception {
        if (castOptions != null) {
            return;
        }
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // A missing entry gives null here, and Class.forName(null) then throws.
        String providerName = info.metaData.getString(OPTIONS_PROVIDER_KEY);
        // Needs an accessible no-argument constructor. A class that is not an OptionsProvider
        // fails this cast with ClassCastException.
        OptionsProvider provider = (OptionsProvider) Class.forName(providerName)
                .getDeclaredConstructor().newInstance();
        // The application context keeps any activity out of options that live as long as the
        // process.
        castOptions = provider.getCastOptions(context.getApplicationContext());
    }
}

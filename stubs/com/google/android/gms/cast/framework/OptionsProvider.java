// Stand-in for com.google.android.gms.cast.framework.OptionsProvider (Google Cast SDK, not served here): the class
// that the manifest names under OPTIONS_PROVIDER_CLASS_NAME, which supplies the Cast options.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}

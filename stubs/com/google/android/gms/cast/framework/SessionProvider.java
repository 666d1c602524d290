// Stand-in for com.google.android.gms.cast.framework.SessionProvider (Google Cast SDK, not served here): a provider
// of extra cast sessions; the app names the type only, in OptionsProvider.getAdditionalSessionProviders.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}

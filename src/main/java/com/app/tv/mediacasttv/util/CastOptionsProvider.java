/*
 * Supplies the options the Cast framework reads at startup. The receiver application ID comes from
 * a string resource, and no extra session providers are added, since the method returns null.
 */
package com.app.tv.mediacasttv.util;

import android.content.Context;

import com.app.tv.mediacasttv.R;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        return new CastOptions.Builder().setReceiverApplicationId(context.getString(R.string.cast_app_id))
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}

// Stand-in for com.google.android.gms.auth.api.phone.SmsRetriever (Google Play Services, not served here): the
// broadcast action and extras by which a retrieved SMS reaches the app, and the client that starts the wait.
package com.google.android.gms.auth.api.phone;

import android.app.Activity;

public final class SmsRetriever {
    /** Sent to the app once per start: the message, or the end of the wait. */
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    /** A com.google.android.gms.common.api.Status: SUCCESS with a message, TIMEOUT without. */
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    /** The full text of the SMS. */
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

    private SmsRetriever() {
    }

    /**
     * Play Services also offers getClient(Context); here only an Activity.
     */
    public static SmsRetrieverClient getClient(Activity activity) {
        return new SmsRetrieverClient(activity);
    }
}

// Stand-in for com.google.android.gms.common.api.CommonStatusCodes (Google Play Services, not served here): the
// status codes that the SMS Retriever stand-in puts into its broadcast.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int TIMEOUT = 15;
}

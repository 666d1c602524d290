/*
 * Both overrides only call the base class, so creation and token refresh keep the default Firebase
 * messaging handling.
 */
package com.app.tv.mediacasttv.util;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}

// Stand-in for com.google.android.gms.cast.framework.CastOptions (Google Cast SDK, not served here): the Cast
// settings, made with its Builder; nothing reads them here, so the receiver application id is not kept.
package com.google.android.gms.cast.framework;

public class CastOptions {

    private CastOptions() {
    }

    public static class Builder {

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            return this;
        }

        public CastOptions build() {
            return new CastOptions();
        }
    }
}

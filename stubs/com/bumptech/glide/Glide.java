// Stand-in for com.bumptech.glide.Glide (Glide image loader): the entry point; with(...) gives a RequestManager
// that starts loads for the given context.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}

// Stand-in for com.bumptech.glide.RequestManager (Glide image loader): starts a request for a model.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** An http(s) URL, a content:// or file:// URI, or a file path. */
    public RequestBuilder load(String string) {
        return new RequestBuilder(context, string);
    }
}

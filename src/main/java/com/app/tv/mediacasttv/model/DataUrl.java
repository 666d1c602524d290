package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Stream address of a channel, a programme or a radio station. A reply with an error carries no
 * url.
 */
public class DataUrl {

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("error")
    private String error;

    /**
     * Null when an error is set, so check it before handing it to a player.
     */
    public String getUrl() {
        return url;
    }

    public String getError() {
        return error;
    }
}

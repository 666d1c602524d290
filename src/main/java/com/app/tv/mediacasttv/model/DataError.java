package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error reply of the server, also read from the error body of a failed response. The error is a
 * code such as "subscription.not.found" or "channel.not.in.current.plan", and stays null when the
 * key is absent.
 */
public class DataError {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("error")
    private String error;

    /**
     * Write "subscription.not.found".equals(getError()), so a null error yields false instead of
     * throwing.
     */
    public String getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }
}

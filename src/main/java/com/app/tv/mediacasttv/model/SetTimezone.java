package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a time zone change. Only the status "success" counts as saved.
 */
public class SetTimezone {

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Write "success".equals(getStatus()), so a null status counts as not saved.
     */
    public String getStatus() {
        return status;
    }
}

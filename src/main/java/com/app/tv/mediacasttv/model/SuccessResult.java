/*
 * Gson model of a reply that holds just a status string, read through its only getter.
 */
package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain status reply, "success" or "error".
 */
public class SuccessResult {

    /**
     * Stays null when the reply has no "status" key.
     */
    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}

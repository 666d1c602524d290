package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a password change: the status and the new token that replaces the stored one.
 */
public class DataAuthToken {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("auth_token")
    private String authToken;

    public String getStatus() {
        return status;
    }

    /**
     * Null when the key is absent; read it only after checking the status.
     */
    public String getAuthToken() {
        return authToken;
    }
}

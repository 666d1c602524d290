package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sign-in reply. Fields use camelCase names mapped to snake_case keys. The token stays null for an
 * account whose e-mail is not confirmed yet, and error is set only with the status "error".
 */
public class DataLoginUser {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("auth_token")
    private String authToken;

    @Expose
    @SerializedName("error")
    private String error;

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    /**
     * Null for an account whose e-mail is not confirmed yet, so test it before storing it as a
     * sign-in.
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * A null error does not by itself mean success; the status decides.
     */
    public String getError() {
        return error;
    }
}

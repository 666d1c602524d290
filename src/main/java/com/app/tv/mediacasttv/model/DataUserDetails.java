package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Profile reply wrapping the user under the key "user".
 */
public class DataUserDetails {

    @Expose
    @SerializedName("user")
    private User user;

    /**
     * Null when the key "user" is absent.
     */
    public User getUser() {
        return user;
    }
}

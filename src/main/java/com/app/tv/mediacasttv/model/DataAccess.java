package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Access check reply: the days left in the current plan. Boxed, so an absent value stays null
 * (and is stored as the text "null").
 */
public class DataAccess {

    @Expose
    @SerializedName("left")
    private Integer left;

    /**
     * Unboxing into an int throws on null, so test it before using it as a number.
     */
    public Integer getLeft() {
        return left;
    }
}

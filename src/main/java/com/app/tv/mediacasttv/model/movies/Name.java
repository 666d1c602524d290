/*
 * Localized title holder. Gson fills its only field from the "ua" key, and getUkrainian returns
 * it.
 */
package com.app.tv.mediacasttv.model.movies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Name implements Serializable {
    @SerializedName("ua")
    @Expose
    private String ukrainian;


    public String getUkrainian() {
        return ukrainian;
    }
}

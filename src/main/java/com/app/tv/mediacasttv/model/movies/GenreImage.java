/*
 * Holds the single "thumbnail" string that Gson reads from a genre image object, exposed through
 * one getter.
 */
package com.app.tv.mediacasttv.model.movies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GenreImage implements Serializable {
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }
}

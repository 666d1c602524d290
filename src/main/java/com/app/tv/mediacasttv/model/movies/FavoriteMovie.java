/*
 * Gson-mapped favorite entry. The "_id" key fills id and "poster" fills a Poster, and both are
 * read-only through getters.
 */
package com.app.tv.mediacasttv.model.movies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import media.Poster;

public class FavoriteMovie implements Serializable {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("poster")
    @Expose
    private Poster poster;

    public Poster getPoster() {
        return poster;
    }

    public String getId() {
        return id;
    }
}

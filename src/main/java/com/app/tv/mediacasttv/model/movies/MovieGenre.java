/*
 * Gson-mapped genre holding a localized Name, a GenreImage thumbnail, a slug, a movie count and
 * the "_id" value, all read-only through getters. equals treats two genres as the same when id and
 * slug both match, ignoring name, image and count.
 */
package com.app.tv.mediacasttv.model.movies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MovieGenre implements Serializable {
    @SerializedName("name")
    @Expose
    private Name name;
    @SerializedName("genreImage")
    @Expose
    private GenreImage genreImage;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("totalMovies")
    @Expose
    private int totalMovies;

    @SerializedName("_id")
    @Expose
    private String id;

    public GenreImage getGenreImage() {
        return genreImage;
    }

    public Name getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public int getTotalMovies() {
        return totalMovies;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns false for null or for a non-MovieGenre. Otherwise it compares id first and then
     * slug, so both must be equal.
     */
    @Override
    public boolean equals(Object o) {
        if(o==null){
            return false;
        }
        if(!(o instanceof MovieGenre)){
            return false;
        }
        MovieGenre genre=(MovieGenre)o;
        if(!this.getId().equals(genre.getId())){
            return false;
        }
        if(!this.getSlug().equals(genre.getSlug())){
            return false;
        }
        return true;
    }
}

/*
 * Gson-mapped movie record in which each field takes the JSON key named in its @SerializedName,
 * with nested Poster, Description, Name, Trailer and Actor list types. Every field is read through
 * a getter, and only the favorites flag has a setter, so that one value can change after loading.
 * Because the class is Serializable, Java serialization of a movie also needs each non-null nested
 * object to be Serializable.
 */
package com.app.tv.mediacasttv.model.movies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import models.Actor;
import media.Description;
import media.Poster;
import media.Trailer;

public class Movie implements Serializable {
    @SerializedName("poster")
    @Expose
    private Poster poster;
    @SerializedName("description")
    @Expose
    private Description description;
    @SerializedName("actors")
    @Expose
    private List<Actor> actors;
    @SerializedName("name")
    @Expose
    private Name name;
    @SerializedName("originalName")
    @Expose
    private String originalName;
    /**
     * The JSON key is "isSerial", while the field and getter use serial; if the key is missing,
     * the value stays false.
     */
    @SerializedName("isSerial")
    @Expose
    private boolean serial;
    @SerializedName("trailer")
    @Expose
    private Trailer trailer;

    /**
     * If "ageRestrictions" is absent, the value stays 0.
     */
    @SerializedName("ageRestrictions")
    @Expose
    private int ageRestrictions;

    @SerializedName("isInFavorites")
    @Expose
    private boolean inFavorites;

    public List<Actor> getActors() {
        return actors;
    }

    public int getAgeRestrictions() {
        return ageRestrictions;
    }

    public Description getDescription() {
        return description;
    }

    public Name getName() {
        return name;
    }

    public String getOriginalName() {
        return originalName;
    }

    public Poster getPoster() {
        return poster;
    }

    public Trailer getTrailer() {
        return trailer;
    }

    public boolean isInFavorites() {
        return inFavorites;
    }

    public boolean isSerial() {
        return serial;
    }

    /**
     * This is the only mutable field, so a favorites toggle can update the loaded object in place.
     */
    public void setInFavorites(boolean inFavorites) {
        this.inFavorites = inFavorites;
    }
}

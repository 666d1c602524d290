/*
 * Represents one radio station read from JSON, with Gson binding the annotated fields, plus a
 * local on/off flag. Two stations are equal when both their id and name match, and hashCode mixes
 * the same two values, so stations can serve as keys in hash-based sets and maps.
 */
package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class RadioStation implements Serializable {

    @Expose
    @SerializedName("allowed")
    private Boolean allowed;

    @Expose
    @SerializedName("ch_id")
    private Integer chId;

    /**
     * Typed as Object, so Gson fills it with a generic structure (map, list, string or number)
     * matching the shape of the "current_program" value.
     */
    @Expose
    @SerializedName("current_program")
    private Object currentProgram;

    @Expose
    @SerializedName("isFavorite")
    private Boolean isFavorite;

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("lang")
    private String lang;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("logo_rect")
    private String logoRect;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("taxonomy_name")
    private String taxonomyName;

    @Expose
    @SerializedName("time_zone")
    private String timeZone;

    /**
     * Has no Expose annotation, so a Gson instance built to handle only exposed fields skips it;
     * it starts false and changes through setOn.
     */
    private boolean isOn = false;

    /**
     * Sets isFavorite to FALSE, so a station built here, including one Gson creates through this
     * constructor, reads as not favorite when the JSON has no "isFavorite" key.
     */
    public RadioStation() {
        isFavorite = Boolean.FALSE;

    }

    public Boolean getAllowed() {
        return allowed;
    }

    public Integer getChId() {
        return chId;
    }

    public Object getCurrentProgram() {
        return currentProgram;
    }

    public Boolean getFavorite() {
        return isFavorite;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the constant 9 for every station, whatever its fields hold.
     */
    public int getItemViewType() {
        return 9;
    }

    public String getLang() {
        return lang;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoRect() {
        return logoRect;
    }

    public String getName() {
        return name;
    }

    public String getTaxonomyName() {
        return taxonomyName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public boolean isOn() {
        return isOn;
    }

    public void setAllowed(Boolean allowed) {
        this.allowed = allowed;
    }

    public void setChId(Integer chId) {
        this.chId = chId;
    }

    public void setCurrentProgram(Object currentProgram) {
        this.currentProgram = currentProgram;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogoRect(String logoRect) {
        this.logoRect = logoRect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public void setTaxonomyName(String taxonomyName) {
        this.taxonomyName = taxonomyName;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Expects this station's id and name to be non-null, since equals is called on them; a null id
     * or name on the other station just compares unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj==null) {
            return false;
        }
        if(!(obj instanceof RadioStation)) {
            return false;
        }
        RadioStation radioStation = (RadioStation) obj;
        if(!this.getId().equals(radioStation.getId())) {
            return false;
        }
        if(!this.getName().equals(radioStation.getName())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Seeds with 7 and folds in id, then name, as 42*hash + Objects.hash(x), where
        // Objects.hash of one value is 31 plus its hash, or 31 for null; with both values null the
        // result is 42*(294+31)+31 = 13681.
        int hash = 7;
        hash = 42 * hash + Objects.hash(this.getId());
        hash = 42 * hash + Objects.hash(this.getName());
        return hash;
    }

}

package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * TV channel. A channel may belong to several categories, so it carries a list of category ids.
 * Serializable, since a channel travels in fragment arguments.
 */
public class Channel implements Serializable {

    /**
     * Mapped to the key "_id", like RadioStation and User.
     */
    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * A path on the server, not a full address; callers put the host in front.
     */
    @Expose
    @SerializedName("logo")
    private String logo;

    /**
     * Boxed, so an absent value stays null. Callers that negate it must check for null first.
     */
    @Expose
    @SerializedName("allowed")
    private Boolean allowed;

    /**
     * Null when the key is absent, so check it before testing whether a category id is in the
     * list.
     */
    @Expose
    @SerializedName("category_id")
    private List<String> categoryId;

    /**
     * Null when the key is absent.
     */
    @Expose
    @SerializedName("current_program")
    private Program currentProgram;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public Boolean getAllowed() {
        return allowed;
    }

    /**
     * Category ids, matched against ChannelCategory ids; a channel may appear under several.
     */
    public List<String> getCategoryId() {
        return categoryId;
    }

    public Program getCurrentProgram() {
        return currentProgram;
    }
}

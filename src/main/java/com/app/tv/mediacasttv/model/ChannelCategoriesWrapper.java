package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Category list reply, the categories under the key "categories".
 */
public class ChannelCategoriesWrapper {

    @Expose
    @SerializedName("categories")
    private ArrayList<ChannelCategory> categories;

    /**
     * Null when the key is absent. Collections.sort orders the list by position, through
     * ChannelCategory.compareTo.
     */
    public ArrayList<ChannelCategory> getCategories() {
        return categories;
    }
}

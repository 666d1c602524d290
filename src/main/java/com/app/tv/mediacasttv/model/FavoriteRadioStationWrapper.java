package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Favourite radio stations, under the key "favorites" like the favourite channels.
 */
public class FavoriteRadioStationWrapper {

    @Expose
    @SerializedName("favorites")
    private ArrayList<RadioStation> radioStations;

    public ArrayList<RadioStation> getRadioStations() {
        return radioStations;
    }
}

package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Radio station list reply, the stations under the key "radio_stations".
 */
public class RadioStationWrapper {

    @Expose
    @SerializedName("radio_stations")
    private ArrayList<RadioStation> radioStations;

    /**
     * Null when the key "radio_stations" is absent. The favourites reply uses a different key.
     */
    public ArrayList<RadioStation> getRadioStations() {
        return radioStations;
    }
}

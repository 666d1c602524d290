package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Favorites list whose entries arrive under the key favorites rather than the key the parent class
 * reads.
 */
public class FavoriteChannelWrapper extends ChannelsWrapper {

    @Expose
    @SerializedName("favorites")
    private ArrayList<Channel> channels;

    /**
     * Returns this class's own field, not the list held by the parent.
     */
    @Override
    public ArrayList<Channel> getChannels() {
        return channels;
    }

    public void setChannels(ArrayList<Channel> channels) {
        this.channels = channels;
    }

    /**
     * The list passed here goes to the parent class and to this class's own field, which
     * getChannels returns.
     */
    public FavoriteChannelWrapper(ArrayList<Channel> channels) {
        super(channels);
        this.channels = channels;
    }

    /**
     * A fixed type value for this wrapper. RadioStation uses 9, so each type keeps its own value.
     */
    @Override
    public int getItemViewType() {
        return 6;
    }
}

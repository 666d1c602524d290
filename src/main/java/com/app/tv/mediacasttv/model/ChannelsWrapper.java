package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Channel list reply, the channels under the key "channels".
 */
public class ChannelsWrapper {

    @Expose
    @SerializedName("channels")
    private ArrayList<Channel> channels;

    /**
     * Lets the client wrap a list of its own in the reply type.
     */
    public ChannelsWrapper(ArrayList<Channel> channels) {
        this.channels = channels;
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }

    /**
     * A fixed type value for this wrapper. FavoriteChannelWrapper uses 6 and RadioStation 9, so
     * each type keeps its own value.
     */
    public int getItemViewType() {
        // Each wrapper type returns its own constant value, so two types must never share one.
        return 5;
    }
}

package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Channel category. The channel count is not sent by the server; the client counts the channels
 * of each category and sets it. Categories sort by their position.
 */
public class ChannelCategory implements Serializable, Comparable<ChannelCategory> {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * A primitive, so a category without the key sorts as position 0.
     */
    @Expose
    @SerializedName("position")
    private int position;

    /**
     * Client-side only: zero until setChannelsCount is called.
     */
    private int channelsCount;

    /**
     * No-arg constructor, so the client can build a category with setId and setName.
     */
    public ChannelCategory() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getChannelsCount() {
        return channelsCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChannelsCount(int channelsCount) {
        this.channelsCount = channelsCount;
    }

    @Override
    public int compareTo(ChannelCategory other) {
        // Integer.compare cannot overflow the way position - other.position can, for example with
        // -2000000000 and 2000000000. Equal positions return 0, so a stable sort keeps server
        // order.
        return Integer.compare(position, other.position);
    }
}

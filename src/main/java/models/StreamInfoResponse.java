package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the stream info reply; "media" is the address of the movie's stream.
 */
public class StreamInfoResponse {
    @SerializedName("media")
    @Expose
    private String media;

    /**
     * Null when the reply carries no "media" key.
     */
    public String getMedia() {
        return media;
    }
}

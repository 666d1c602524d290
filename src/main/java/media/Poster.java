package media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the poster image of a movie: the address of the picture. It is Serializable
 * because the movie holding it is.
 */
public class Poster implements Serializable {
    /**
     * Null when the JSON lacks "url". The string is kept as it was received.
     */
    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}

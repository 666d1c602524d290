package media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the description of a movie; only the "ua" text is read. It is Serializable because
 * the movie holding it is.
 */
public class Description implements Serializable {
    /**
     * Other language keys are ignored, so this is null when the JSON has no "ua" text.
     */
    @SerializedName("ua")
    @Expose
    private String ukrainian;

    public String getUkrainian() {
        return ukrainian;
    }
}

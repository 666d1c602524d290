package response;

import com.app.tv.mediacasttv.model.movies.MovieGenre;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the genres reply; the genres come under "items".
 */
public class GenresResponse {
    @SerializedName("items")
    @Expose
    private ArrayList<MovieGenre> items;

    /**
     * Null, not an empty list, when the reply has no "items" key.
     */
    public ArrayList<MovieGenre> getItems() {
        return items;
    }
}

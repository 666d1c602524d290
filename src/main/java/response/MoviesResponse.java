package response;

import com.app.tv.mediacasttv.model.movies.FavoriteMovie;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of one page of movies; the entries come under "items", each with only its id and
 * poster.
 */
public class MoviesResponse {
    @SerializedName("items")
    @Expose
    private ArrayList<FavoriteMovie> items;

    /**
     * Null, not an empty list, when the reply lacks an "items" key.
     */
    public ArrayList<FavoriteMovie> getItems() {
        return items;
    }
}

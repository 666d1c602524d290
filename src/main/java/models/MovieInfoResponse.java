package models;

import com.app.tv.mediacasttv.model.movies.Movie;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the movie page reply; the movie comes under "movie".
 */
public class MovieInfoResponse {
    @SerializedName("movie")
    @Expose
    private Movie movie;

    /**
     * Null when the reply carries no "movie" key.
     */
    public Movie getMovie() {
        return movie;
    }
}

package com.app.tv.mediacasttv.api;

import com.app.tv.mediacasttv.model.DataError;

import java.util.Map;

import models.MovieInfoResponse;
import models.StreamInfoResponse;
import response.GenresResponse;
import response.MoviesResponse;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The movies API (App.vodApiService). The token comes as the value of the Authorization header or
 * inside the header map of ApiUtils.getHeaders, as in ApiService; filters and paging go as query
 * parameters.
 */
public interface VodApiService {

    /**
     * Retrofit rejects a null key or value in a query map. An unset filter must be left out of the
     * map, not put in as null.
     */
    @GET("genres")
    Call<GenresResponse> getGenres(@Header("Authorization") String token, @QueryMap Map<String, String> params);

    /**
     * One page of movies (startAt, maxResults), filtered by videoType, genres, years and countries.
     */
    @GET("movies")
    Call<MoviesResponse> getMovies(@Header("Authorization") String token, @QueryMap Map<String, String> params);

    /**
     * The movie page; the header map also carries the userId, which decides isInFavorites.
     */
    @GET("movies/{id}")
    Call<MovieInfoResponse> getMovieInfo(@HeaderMap Map<String, String> headers, @Path("id") String movieId, @QueryMap Map<String, String> params);

    /**
     * The token travels inside the header map, unlike getMovies, which takes it as the
     * Authorization value.
     */
    @GET("stream/movie")
    Call<StreamInfoResponse> getStreamInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("movies/favorites")
    Call<DataError> addToFavorites(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    /**
     * The movie id goes in the path; addToFavorites sends it as a form field instead.
     */
    @DELETE("movies/favorites/{id}")
    Call<DataError> removeFromFavorites(@HeaderMap Map<String, String> headers, @Path("id") String movieId);
}

/*
 * Shows the movies of one genre in a two-column grid and loads them page by page from the VOD API
 * as the user scrolls. newInstance stores the genre in the arguments, onCreate reads it back, and
 * onCreateView titles the toolbar and calls setupRecycler, which wires the adapter and scroll
 * listener and starts the first load. Every load appends to the shared movies list that backs the
 * adapter and moves startAt to the new size. onPause and onResume keep the scroll position across
 * a pause.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.ApiUtils;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.movies.FavoriteMovie;
import com.app.tv.mediacasttv.model.movies.MovieGenre;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import widget.EndlessScrollListener;
import app.ui.decoration.GridSpacingDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.adapters.MovieAdapter;

import response.MoviesResponse;

public class GenreMoviesFragment extends Fragment {
    GridLayoutManager gridManager;
    EndlessScrollListener scrollListener;
    Activity activity;
    ArrayList<FavoriteMovie> movies;
    MovieAdapter moviesAdapter;
    Map<String, String> queryParams;
    MovieGenre genre;
    Call<MoviesResponse> moviesCall;
    RecyclerView moviesList;
    /**
     * Items asked for per request; with 40, the second request has startAt 40 if the first
     * returned a full page.
     */
    int pageSize = 40;
    int startAt = 0;
    int lastLoadedPage = 0;
    int savedScrollPosition = 0;

    private void loadMovies() {
        if (this.queryParams == null) {
            this.queryParams = new HashMap();
        }

        // Query parameters are overwritten on each call. startAt is the number of movies already
        // loaded, so every load asks for the next page.
        this.queryParams.put("lang", "ua");
        this.queryParams.put("startAt", String.valueOf(this.startAt));
        this.queryParams.put("maxResults", String.valueOf(this.pageSize));
        this.queryParams.put("genres", this.genre.getId());

        this.moviesCall = App.vodApiService.getMovies(ApiUtils.getAuthToken(this.activity), this.queryParams);
        this.moviesCall.enqueue(new Callback<MoviesResponse>() {
            @Override
            public void onResponse(Call<MoviesResponse> call, Response<MoviesResponse> response) {
                // A successful response with a body appends its items, and startAt follows the
                // real count: if the first page brings 37 movies, the next request asks from 37.
                // Other responses are only logged and the list stays as it was.
                if (response.isSuccessful() && response.body() != null) {
                    GenreMoviesFragment.this.movies.addAll(response.body().getItems());
                    GenreMoviesFragment.this.startAt = GenreMoviesFragment.this.movies.size();
                    GenreMoviesFragment.this.moviesAdapter.setLoadingComplete();
                } else {
                    Log.e("URL", response.toString());
                }
            }

            @Override
            public void onFailure(Call<MoviesResponse> call, Throwable t) {
                // Network failures show a retry toast and leave movies and startAt unchanged, so
                // the next load asks for the same page again.
                PrefsUtils.showToast(GenreMoviesFragment.this.activity, GenreMoviesFragment.this.activity.getResources().getString(R.string.request_fail_retry));
            }
        });
    }

    /**
     * Looks the movie up by adapter position in the same list the adapter shows and hands its id
     * to the host activity, which must be a NavigationActivity.
     */
    private void openMovie(View view, int position) {
        ((NavigationActivity)this.activity).showMoviePreview(((FavoriteMovie)this.movies.get(position)).getId(), 0);
    }

    public static GenreMoviesFragment newInstance(MovieGenre genre) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("genre", genre);
        GenreMoviesFragment fragment = new GenreMoviesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRecycler() {
        // The adapter and its list are created once and kept when the view is rebuilt, so movies
        // already loaded stay; the grid manager, decoration and scroll listener are made anew for
        // each new RecyclerView.
        if (this.moviesAdapter == null) {
            this.movies = new ArrayList();
            this.moviesAdapter = new MovieAdapter(this.activity, this.movies);
        }

        // Two spans, orientation 1 (vertical), no reverse layout.
        this.gridManager = new GridLayoutManager(this.activity, 2, 1, false);
        this.moviesList.setLayoutManager(this.gridManager);

        // onLoadMore ignores the page number it is given; the offset comes from startAt, the
        // number of movies already held.
        this.scrollListener = new EndlessScrollListener(this.gridManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                GenreMoviesFragment.this.loadMovies();
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onShow() {
            }
        };
        this.moviesList.addItemDecoration(
                new GridSpacingDecoration(2, PrefsUtils.dpToPx(this.activity, 20), false)
        );
        this.moviesAdapter.setOnMovieClickListener((view, position) -> {
            GenreMoviesFragment.this.openMovie(view, position); }
        );
        this.moviesList.setAdapter(this.moviesAdapter);
        this.moviesList.addOnScrollListener(this.scrollListener);
        // Runs on every setupRecycler call, so when the view is rebuilt with movies already held,
        // the page after them is requested and appended.
        this.loadMovies();
    }

    /**
     * Saves the first visible position before pausing, so that onResume can scroll back to it.
     */
    @Override
    public void onPause() {
        if (this.gridManager != null) {
            this.savedScrollPosition = this.gridManager.findFirstVisibleItemPosition();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // Position 0 needs no scroll, and a manager with no items reports -1, which this check
        // also skips.
        if (this.gridManager != null && this.savedScrollPosition > 0) {
            this.moviesList.scrollToPosition(savedScrollPosition);
        }

        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.genre = (MovieGenre)this.getArguments().get("genre");
        }
    }

    /**
     * Requires genre to be set by onCreate from the arguments; a fragment built without
     * newInstance throws here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_single_genre, container, false);
        this.activity = getActivity();
        ((Toolbar)((NavigationActivity)this.activity).findViewById(R.id.toolbar)).setTitle(this.genre.getName().getUkrainian());
        this.moviesList = root.findViewById(R.id.rv_movies);
        this.setupRecycler();
        return root;
    }
}

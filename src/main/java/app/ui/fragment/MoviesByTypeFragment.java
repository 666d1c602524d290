/*
 * Shows a two-column grid of movies of one video type, fetched page by page from the VOD service.
 * onCreateView binds the views, refreshes a signed-in user's profile into preferences, builds the
 * grid and calls loadGenres. loadGenres fetches genres into the host NavigationActivity only when
 * the host has none, then requests the first page. Each page request sends startAt and pageSize
 * with the type, genre, year and country filters. The reply is appended to the list the adapter
 * shares, and startAt moves to the new list size, so the scroll listener's next load asks for the
 * following page.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.DataUserDetails;
import com.app.tv.mediacasttv.model.User;
import com.app.tv.mediacasttv.model.movies.FavoriteMovie;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.guide.ApiUtils;
import response.GenresResponse;
import response.MoviesResponse;
import app.prefs.PrefsUtils;
import app.dialog.GenreDialogFragment;
import widget.EndlessScrollListener;
import app.ui.decoration.GridSpacingDecoration;
import ui.adapters.MovieAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoviesByTypeFragment extends Fragment {
    TextView genresView;
    RecyclerView moviesList;
    LinearLayout filtersLayout;

    Activity activity;
    /**
     * Filter values sent with every page request; videoType comes from the arguments, and the
     * other three are only read in this class, so they go out as empty strings.
     */
    String videoType = "", genres = "", years = "", countries = "";
    // default movies per page
    int pageSize = 40;
    /**
     * Sent as startAt: the number of movies already loaded.
     */
    int startAt = 0;
    int lastOffset=0;

    /**
     * First visible grid position recorded in onPause; onResume scrolls back to it only when it is
     * above zero.
     */
    int scrollPosition = 0;
    GridLayoutManager gridLayoutManager;
    EndlessScrollListener scrollListener;
    Call<GenresResponse> genresCall;
    Call<MoviesResponse> moviesCall;
    Call<DataUserDetails> userDetailsCall;
    /**
     * Created once and reused; every key is overwritten on each loadMovies call, so nothing from
     * an earlier page's request is left behind.
     */
    Map<String, String> requestParams;
    MovieAdapter moviesAdapter;
    /**
     * The same list object the adapter was built with, so appending here and calling
     * setLoadingComplete is how new rows reach the grid; onMovieClicked indexes into it by adapter
     * position.
     */
    ArrayList<FavoriteMovie> movies;
    /**
     * The host, cast once; genres are cached on it, so a fragment rebuilt under the same host
     * skips the genre request.
     */
    NavigationActivity navActivity;

    /**
     * When genres are fetched, only a successful reply with a body stores them and loads the first
     * page; an unsuccessful reply or a failure just hides the loading state, and no movies are
     * requested.
     */
    private void loadGenres() {
        if (navActivity.movieGenres==null||navActivity.movieGenres.isEmpty()) {
            Map<String, String> params = new HashMap<>();
            params.put("lang", "ua");
            genresCall = App.vodApiService.getGenres(ApiUtils.getAuthToken(activity), params);
            genresCall.enqueue(new Callback<GenresResponse>() {
                @Override
                public void onResponse(Call<GenresResponse> call,
                                       Response<GenresResponse> response) {
                    navActivity.hideLoading();
                    if (response.isSuccessful() && response.body() != null) {
                        navActivity.movieGenres = response.body().getItems();
                        loadMovies(true);
                    }
                }

                @Override
                public void onFailure(Call<GenresResponse> call, Throwable t) {
                    navActivity.hideLoading();
                }
            });
        } else loadMovies(true);


    }


    private void loadMovies(boolean showLoading) {
        if (movies != null) {
            if (movies.isEmpty()) {

            }
        }
        if (requestParams == null) requestParams = new HashMap<>();
        requestParams.put("videoType", videoType);
        requestParams.put("lang", "ua");
        // For example, after a first page of 40 items the next request sends startAt=40 and
        // maxResults=40.
        requestParams.put("startAt", String.valueOf(startAt));
        requestParams.put("maxResults", String.valueOf(pageSize));
        requestParams.put("genres", genres);
        requestParams.put("years", years);
        requestParams.put("countries", countries);
        // The new call replaces any earlier one held in moviesCall; an unsuccessful reply is only
        // logged and leaves startAt unchanged, so the next load repeats the same offset.
        moviesCall = App.vodApiService.getMovies(ApiUtils.getAuthToken(activity), requestParams);
        moviesCall.enqueue(new Callback<MoviesResponse>() {
            @Override
            public void onResponse(Call<MoviesResponse> call, Response<MoviesResponse> response) {
                navActivity.hideLoading();
                if (response.isSuccessful() && response.body() != null) {
                    // New items are appended to the same list the adapter was built with.
                    for (FavoriteMovie movie : response.body().getItems()) {
                        movies.add(movie);
                    }
                    // Taking the list size instead of adding pageSize keeps the offset right after
                    // a short page; for example, 40 items plus a reply of 23 gives 63.
                    startAt = movies.size();
                    moviesAdapter.setLoadingComplete();
                } else {
                    Log.e("URL", response.toString());
                }
            }

            @Override
            public void onFailure(Call<MoviesResponse> call, Throwable t) {
                navActivity.hideLoading();

                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                Log.e("ERROR", String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    /**
     * Refreshes the cached profile: each field of the returned user is written as text under its
     * own key in the GlobalPreferences store. An error reply shows the server's message when one
     * can be parsed, otherwise a generic retry toast; any exception in either callback is caught
     * and ignored.
     */
    private void loadUserDetails() {
        userDetailsCall = App.apiService.getUserDetails(ApiUtils.getAuthToken(activity));
        userDetailsCall.enqueue(new Callback<DataUserDetails>() {
            @Override
            public void onResponse(Call<DataUserDetails> call, Response<DataUserDetails> response) {
                try {
                    if (response.isSuccessful()) {
                        User user = response.body().getUser();
                        PrefsUtils
                                .saveString(activity, "GlobalPreferences", "PhoneKey", user.getPhone());
                        // Concatenating with an empty string turns the value into text for the
                        // string-only store.
                        PrefsUtils
                                .saveString(activity, "GlobalPreferences", "ActiveKey", user.getActive() + "");
                        PrefsUtils.saveString(activity, "GlobalPreferences", "LocaleKey", user.getLanguage());

                        PrefsUtils.saveString(activity, "GlobalPreferences", "NameKey", user.getName());
                        PrefsUtils
                                .saveString(activity, "GlobalPreferences", "SurnameKey", user.getLastname());
                        PrefsUtils.saveString(activity, "GlobalPreferences", "EmailKey", user.getEmail());

                        PrefsUtils.saveString(activity, "GlobalPreferences", "UserIdKey", user.getId());
                        PrefsUtils
                                .saveString(activity, "GlobalPreferences", "UserSupportIdKey", user.getSupportID());

                        PrefsUtils
                                .saveString(activity, "GlobalPreferences", "parental_control_age", String.valueOf(user
                                        .getAge()));

                        PrefsUtils.saveString(activity, "GlobalPreferences", "image", user.getUserpic());

                        PrefsUtils.saveString(activity, "GlobalPreferences", "is_user_plan_premium", String
                                .valueOf(user.getPremium()));

                        String isUserPasswordSet = String.valueOf(user.isSetPassword());
                        PrefsUtils
                                .saveString(activity, "GlobalPreferences", "isSetPassword", isUserPasswordSet);
                        PrefsUtils
                                .saveString(activity, "GlobalPreferences", "parental_control_age", String.valueOf(user
                                        .getAge()));


                    } else {
                        DataError error = ApiUtils.parseError(App.coreRetrofit, response);
                        if (error.getError() == null)
                            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                        else ApiUtils.showError(activity, error.getError());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<DataUserDetails> call, Throwable t) {
                try {
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                } catch ( Exception e) {
                }

            }
        });

    }


    private void bindViews(View view) {
        moviesList = view.findViewById(R.id.rv_movies);
        filtersLayout = view.findViewById(R.id.ll_filters);
        genresView = view.findViewById(R.id.tv_genres);
    }

    /**
     * position is an index into movies, the list the adapter displays; the host receives that
     * movie's id.
     */
    private void onMovieClicked(View view, int position) {
        navActivity.showMoviePreview(movies.get(position).getId(), 0);
    }

    public MoviesByTypeFragment() {
        // Required empty public constructor
    }

    /**
     * The type is stored with putSerializable and read back with getString in onCreate; that works
     * because a String is what was stored.
     */
    public static MoviesByTypeFragment newInstance(String videoType) {
        Bundle args = new Bundle();
        args.putSerializable("videoType",videoType);
        MoviesByTypeFragment fragment = new MoviesByTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView() {

        // The adapter and its list are created once per fragment instance, so a rebuilt view is
        // attached to the movies already loaded, while the layout manager, listener and decoration
        // are made new each time.
        if (moviesAdapter == null) {
            movies = new ArrayList<>();
            moviesAdapter = new MovieAdapter(activity, movies);
        }

        gridLayoutManager = new GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false);
        moviesList.setLayoutManager(gridLayoutManager);
        scrollListener = new EndlessScrollListener(gridLayoutManager) {


            @Override
            public void onHide() {
                // Slides the filter bar up by its full height, out of view; onShow moves it back
                // to its resting place.
                filtersLayout.animate().translationY(-filtersLayout.getHeight()).setInterpolator(new AccelerateInterpolator(2.0f)).start();
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The listener's page and count arguments are not used; the offset comes from
                // startAt, as set by the last successful reply.
                loadMovies(false);
            }


            @Override
            public void onShow() {
                filtersLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2.0f)).start();
            }
        };
        // The first argument matches the grid's two columns; the spacing is 20 dp converted to
        // pixels for this screen.
        moviesList.addItemDecoration(new GridSpacingDecoration(2, PrefsUtils.dpToPx(activity, 20), false));
        moviesAdapter.setOnMovieClickListener((view, position) -> onMovieClicked(view, position));
        moviesList.setAdapter(moviesAdapter);
        moviesList.addOnScrollListener(scrollListener);
    }

    @Override
    public void onPause() {
        // findFirstVisibleItemPosition returns -1 when no item is visible, which the check in
        // onResume skips along with position 0, already the top.
        if (gridLayoutManager != null) scrollPosition = gridLayoutManager.findFirstVisibleItemPosition();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (gridLayoutManager != null) {
            if (scrollPosition > 0)
                moviesList.scrollToPosition(scrollPosition);
        }
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoType = getArguments().getString("videoType");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_single_movie_type, container, false);
        activity = getActivity();
        navActivity = (NavigationActivity) activity;
        bindViews(root);
        // The profile refresh runs alongside the genre and movie requests and does not hold them
        // up.
        if (PrefsUtils.isLoggedIn(activity)) loadUserDetails();
        genresView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create an instance of the dialog fragment and show it
                GenreDialogFragment dialog = new GenreDialogFragment();
                // Shown through the child fragment manager, so the dialog is owned by this
                // fragment.
                dialog.show(getChildFragmentManager(), "DialogGenres");
            }
        });
        // Must run before loadGenres, because the movie reply appends to movies and notifies
        // moviesAdapter, which are created here.
        setupRecyclerView();
        loadGenres();

        return root;
    }


}

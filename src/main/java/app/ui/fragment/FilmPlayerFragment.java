/*
 * Shows one film's details and plays its HLS stream or trailer in an embedded ExoPlayer. onCreate
 * reads the film id and start offset from the arguments, and onCreateView binds views, wires click
 * handlers, applies the premium layout and starts the movie-info request. That request's answer
 * fills the shared movie field, the details, the actors and the bookmark icons. The film plays
 * through onPremiumClick, loadStreamInfo, startPlayer with the returned media URL and then
 * startPlayback. onDestroy cancels pending calls, releases the player and restores the window's
 * system UI and fullscreen flags.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.movies.Movie;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.guide.ApiUtils;
import app.prefs.PrefsUtils;
import app.ui.decoration.GridSpacingDecoration;
import models.Actor;
import models.MovieInfoResponse;
import models.StreamInfoResponse;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import ui.adapters.ActorAdapter;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.rhanza.constraintexpandablelayout.ExpandableLayout;

/**
 * Built through newInstance so the film id and start offset live in the fragment arguments. The
 * host must be a NavigationActivity, because onCreateView and several callbacks cast the activity
 * to it.
 */
public class FilmPlayerFragment extends Fragment {
    Activity activity;
    Movie movie;
    String movieId;
    ActorAdapter actorsAdapter;
    RecyclerView actorsList;
    /**
     * Passed to the App's data source factory when buildDataSourceFactory gets true, which is what
     * startPlayer always asks for.
     */
    DefaultBandwidthMeter requestListener = new DefaultBandwidthMeter();
    View divider;

    /**
     * Hands orientation back to the user's rotation setting after setFullscreen forced
     * user-portrait or user-landscape. onConfigurationChanged schedules it only when auto-rotate
     * is on.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void unlockOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
    }

    /**
     * Mirrors whether expandableLayout is expanded. It starts collapsed and only toggleDescription
     * changes it.
     */
    boolean descriptionExpanded = false;

    /**
     * Expands or collapses the description block with animation and flips the flag so the next tap
     * does the opposite.
     */
    private void toggleDescription(View v) {
        if (!descriptionExpanded) {
            expandableLayout.expand(true, true);
            descriptionExpanded = true;
        } else {
            expandableLayout.collapse(true, true);
            descriptionExpanded = false;
        }
    }

    /**
     * Both back arrows defer to the activity's back handling. Window flags are restored later, in
     * onDestroy.
     */
    private void onBackClick(View v) {
        activity.onBackPressed();
    }

    private void onPlayerBackClick(View v) {
        activity.onBackPressed();
    }


    NavigationActivity navigationActivity;
    ExpandableLayout expandableLayout;
    TextView
            filmDesc,
            yearsBadge,
            qualityBadge,
            duration,
            filmName,
            filmNameOriginal,
            genreYear,
            kinoPoiskRating,
            imdbRating,
            shareFilm,
            actorsBlock,
            producer,
            translateList,
            subtitlesList,
            first7Days
            ;

    TextView showTrailer;

    RecyclerView recommendedList;

    LinearLayout missingSubscription;

    ImageView
            backButton,
            addToFavoriteButton,
            playButton,
            restrictionPoster,
            playerBackButton,
            playerAddToFavoriteButton;


    /**
     * Passes true when the screen is already landscape, and setFullscreen treats true as going
     * back to portrait with a 225dp player. A tap in landscape returns to portrait, and a tap in
     * portrait switches to landscape.
     */
    private void onFullscreenClick(View v) {
        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setFullscreen(isLandscape);
    }

    ImageButton fullscreenButton;
    /**
     * Lays actors out as a two-row horizontal grid with 10dp spacing. setupRecommendedList, called
     * right after in onViewCreated, assigns snapHelper again, so setActors later attaches that
     * second instance.
     */
    private void setupActorsList() {
        actorsList.addItemDecoration(new GridSpacingDecoration(2, PrefsUtils.dpToPx(activity, 10), false));
        actorsList.setLayoutManager(new GridLayoutManager(activity,2, RecyclerView.HORIZONTAL, false));
        snapHelper = new GravitySnapHelper(Gravity.START);
    }

    /**
     * Null until startPlayer builds it and again after releasePlayer, so callers test for null
     * before using it.
     */
    com.google.android.exoplayer2.ExoPlayer player;
    /**
     * Static, so one cookie manager is shared by every instance. The static block sets its policy
     * once at class load, accepting only cookies from the server that sent the response.
     */
    private static final CookieManager cookieManager = new CookieManager();
    /**
     * Holds the volume the player had before startPlayer muted it for a preview.
     */
    float savedVolume;
    /**
     * language goes into both the movie-info and stream-info requests. bitrate is sent as a
     * decimal string, for example "720".
     */
    String language = "ua";
    int bitrate = 720;

    ScrollView mainScroll;
    RelativeLayout playerForeground;
    RelativeLayout playerContainer;

    StyledPlayerView playerView;

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    boolean trailerMode = false;

    /**
     * resumePositionMs is in milliseconds and timeToStart in seconds. The first unmuted rendered
     * frame uses each one once, then sets it to -1.
     */
    long resumePositionMs;
    int timeToStart;

    /**
     * Reuses an existing player and only swaps its media, so a muted trailer preview and a later
     * film start share one instance. Each call registers its own AnalyticsListener, which captures
     * that call's muted flag.
     */
    private void startPlayer(String mediaUrl, boolean muted) {
        DataSource.Factory mediaDataSourceFactory = buildDataSourceFactory(true);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this.getContext());

        if (player == null) {

            player = new com.google.android.exoplayer2.ExoPlayer.Builder(this.getContext(), renderersFactory).build();
            // playWhenReady is set only when the player is created, so a reused player keeps
            // whatever play state it has.
            player.setPlayWhenReady(true);
        }

        HlsMediaSource mediaSource;
        // Wraps the URL as an HLS source. The factory is null if the App could not build one.
        mediaSource = (new HlsMediaSource.Factory(mediaDataSourceFactory)).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(mediaUrl));

        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
                // These seeks are applied on the first rendered frame of the film (the unmuted start),
                // when the stream is ready to move, not of the muted trailer preview. Each field is then
                // set to -1 so later frames never repeat the jump.
                if (!muted && resumePositionMs > 0) {
                    player.seekTo(resumePositionMs);
                    resumePositionMs = -1;
                }

                // The offset is in seconds, so 90 becomes seekTo(90000). If both fields are
                // positive, this seek runs last and decides the position.
                if (!muted && timeToStart > 0) {
                    player.seekTo(timeToStart * 1000);
                    timeToStart = -1;
                }

                // Clearing the flag on each first frame lets the next STATE_ENDED be handled once
                // more.
                playbackEnded = false;
            }

            @Override
            public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {

                // ENDED can be reported more than once. playbackEnded limits the rewind to the
                // first report until a new first frame clears it.
                if (playbackState == Player.STATE_ENDED) {
                    if (!playbackEnded) {
                        if (player != null && !trailerMode) {
                            player.seekTo(0);
                        }

                        if (movie.isSerial()) {
                            boolean wasTrailer = trailerMode;
                        }
                        playbackEnded = true;
                    }
                    Log.e("STATE", "ENDED");
                }
            }


        });

        playerView.setPlayer(player);
        // The buffering spinner shows even while paused, and the controller hides after 5000 ms
        // without touches.
        playerView.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_ALWAYS);
        playerView.setControllerShowTimeoutMs(5000);


        // A muted preview hides the controls and stores the current volume before zeroing it.
        // startPlayback and resumePlayback later set the volume to 1.0 and turn the controls back
        // on.
        if (muted) playerView.setUseController(false);

        if (muted) {
            savedVolume = player.getVolume();
            player.setVolume(0f);
        }


        // Preparing with a new source replaces whatever media the reused player held.
        player.prepare(mediaSource);
    }

    DividerItemDecoration dividerDecoration;

    /**
     * Sets up a horizontal recommendations row with the 10dp divider drawable between items.
     */
    private void setupRecommendedList() {
        dividerDecoration = new DividerItemDecoration(activity,LinearLayoutManager.HORIZONTAL);
        dividerDecoration.setDrawable(activity.getResources().getDrawable(R.drawable.divider_10dp));
        recommendedList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recommendedList.addItemDecoration(dividerDecoration);
        snapHelper = new GravitySnapHelper(Gravity.START);
    }

    SnapHelper snapHelper;

    /**
     * Must run before any listener is set, since every view field stays null until it is looked up
     * here in the inflated layout.
     */
    private void bindViews(View v) {
        filmDesc = v.findViewById(R.id.tv_film_desc);
        yearsBadge = v.findViewById(R.id.tv_badge_years);
        qualityBadge = v.findViewById(R.id.tv_badge_quality);
        duration = v.findViewById(R.id.tv_duration);
        filmName = v.findViewById(R.id.tv_film_name);
        filmNameOriginal = v.findViewById(R.id.tv_film_name_original);
        genreYear = v.findViewById(R.id.tv_genre_year);
        kinoPoiskRating = v.findViewById(R.id.tv_kino_poisk_rating);
        imdbRating = v.findViewById(R.id.tv_imdb_rating);
        showTrailer = v.findViewById(R.id.tv_show_trailer);
        shareFilm = v.findViewById(R.id.tv_share_film);
        actorsBlock = v.findViewById(R.id.tv_block_actors);
        producer = v.findViewById(R.id.tv_producer);
        translateList = v.findViewById(R.id.tv_translate_list);
        subtitlesList = v.findViewById(R.id.tv_subtitles_list);
        first7Days = v.findViewById(R.id.tv_first_7_days);

        actorsList = v.findViewById(R.id.rv_actors);
        recommendedList = v.findViewById(R.id.rv_recommended);

        divider = v.findViewById(R.id.divider);

        fullscreenButton = v.findViewById(R.id.exo_fullscreen);
        backButton = v.findViewById(R.id.iv_back);
        playerBackButton = v.findViewById(R.id.iv_player_back);
        playerAddToFavoriteButton = v.findViewById(R.id.iv_player_add_to_favorite);
        addToFavoriteButton = v.findViewById(R.id.iv_add_to_favorite);
        playButton = v.findViewById(R.id.iv_film_play);
        restrictionPoster = v.findViewById(R.id.iv_restriction_poster);

        missingSubscription = v.findViewById(R.id.ll_missing_subscription);

        mainScroll = v.findViewById(R.id.sv_main_scroll);
        playerForeground = v.findViewById(R.id.rl_player_foreground);
        playerContainer = v.findViewById(R.id.llPlayer);

        playerView = v.findViewById(R.id.movie_player_view);
        expandableLayout = v.findViewById(R.id.expandableLayout);
    }

    private void toggleFavorite(View v) {
        // Taps before the movie info has loaded (or after it failed) are ignored.
        if (movie == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("movieId", movieId);


        // The state is captured before the request. A successful answer then flips the flag from what
        // the user saw at click time, not from whatever the movie holds when the response arrives.
        boolean isFavorite = movie.isInFavorites();

        // Adding sends movieId in a parameter map, while removing passes movieId directly to the
        // service.
        if (!isFavorite) {
            favoriteCall = App.vodApiService.addToFavorites(ApiUtils.getHeaders(activity), params);
        } else {
            favoriteCall = App.vodApiService.removeFromFavorites(ApiUtils.getHeaders(activity), movieId);
        }

        // Both bookmark buttons stay disabled while the request is pending, so a second tap cannot
        // send the opposite request. Both callbacks enable them again.
        addToFavoriteButton.setEnabled(false);
        playerAddToFavoriteButton.setEnabled(false);

        favoriteCall.enqueue(new Callback<DataError>() {
            @Override
            public void onResponse(Call<DataError> call, Response<DataError> response) {
                addToFavoriteButton.setEnabled(true);
                playerAddToFavoriteButton.setEnabled(true);


                // A non-2xx answer shows the generic retry toast and leaves the flag alone, but
                // the icon is still refreshed below.
                if (!response.isSuccessful()) {
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                } else if (isFavorite) {
                    PrefsUtils.showToast(activity, "Фільм видалено з улюблених");
                    movie.setInFavorites(false);
                } else {
                    PrefsUtils.showToast(activity, "Фільм додано до улюблених");
                    movie.setInFavorites(true);
                }


                updateFavoriteIcon();

                Log.e("FAVORITE", response.toString());
            }

            // A network failure only re-enables the buttons. No toast is shown and the icon stays
            // as it was.
            @Override
            public void onFailure(Call<DataError> call, Throwable t) {

                addToFavoriteButton.setEnabled(true);
                playerAddToFavoriteButton.setEnabled(true);
            }
        });
    }

    /**
     * The preference is a numeric string, and 0, its default, means no limit. With a limit of 16,
     * a film rated 18 is refused and one rated 16 is allowed, because only a lower limit blocks. A
     * non-numeric value makes parseInt throw.
     */
    private boolean isAgeAllowed(int ageRestriction) {
        int allowedAge = Integer.parseInt(PrefsUtils.getStringOrDefault(activity, "parental_control_age", "0"));

        boolean allowed = true;

        if (allowedAge == 0) allowed = true;
        else if (allowedAge < ageRestriction) allowed = false;

        return allowed;

    }

    /**
     * Uses only the stored plan flag, so it can run before the movie loads. parseBoolean is true
     * only for "true" in any case. Premium users get the play button, and everyone else gets the
     * subscription banner and the first-7-days note.
     */
    private void setupPremiumState() {
        boolean status = Boolean.parseBoolean(PrefsUtils.getStringOrDefault(activity, "is_user_plan_premium", "false"));


        if (status) {
            missingSubscription.setVisibility(View.GONE);
            first7Days.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(this::onPremiumClick);
        } else {
            divider.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            missingSubscription.setVisibility(View.VISIBLE);
            first7Days.setVisibility(View.VISIBLE);

            missingSubscription.setOnClickListener(this::openSubscriptions);
        }

    }

    /**
     * Logged-in users go to the subscription screen, and others are sent to authorization first.
     */
    private void openSubscriptions(View v) {
        if (PrefsUtils.isLoggedIn(activity)) {
            ((NavigationActivity) activity).replaceFragment(new SubscriptionFragment(), "SubscriptionsFragment");
        } else {
            ((NavigationActivity) activity).openAuthorization();
        }


    }

    /**
     * timeToStart is the start offset in seconds that the first-frame listener uses for its seek.
     */
    public static FilmPlayerFragment newInstance(String movieId, int timeToStart) {
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
        args.putSerializable("movieId", movieId);
        args.putSerializable("timeToStart", timeToStart);


        FilmPlayerFragment fragment = new FilmPlayerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Both views belong to the host activity's layout, not to this fragment's view.
     */
    Toolbar toolbar;
    BottomNavigationView bottomNavigation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_film_player, container, false);

        activity = getActivity();

        // The cast fails at once if the host is not a NavigationActivity.
        navigationActivity = (NavigationActivity) activity;

        toolbar = activity.findViewById(R.id.toolbar);

        bottomNavigation = activity.findViewById(R.id.llMenu);

        bindViews(v);
        expandableLayout.setOnClickListener(this::toggleDescription);
        backButton.setOnClickListener(this::onBackClick);
        playerBackButton.setOnClickListener(this::onPlayerBackClick);
        addToFavoriteButton.setOnClickListener(this::toggleFavorite);
        playerAddToFavoriteButton.setOnClickListener(this::toggleFavorite);

        navigationActivity.hideSystemUi();

        // The bottom menu stays hidden while this screen is shown. setFullscreen and
        // onConfigurationChanged hide it again after layout changes.
        bottomNavigation.setVisibility(View.GONE);

        fullscreenButton.setOnClickListener(this::onFullscreenClick);

        showTrailer.setOnClickListener(this::onTrailerClick);

        // The premium layout is applied before the movie arrives. loadMovieInfo then fills the
        // details asynchronously and shows a loading dialog until its callback runs.
        setupPremiumState();

        loadMovieInfo();

        // The fullscreen flag set here is cleared in onDestroy.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return v;
    }

    boolean playbackEnded = false;

    /**
     * Shows the player over the poster and unmutes it with controls enabled. If no player exists
     * yet, it first builds a muted one on the trailer URL, which the volume line below then
     * unmutes.
     */
    private void startPlayback() {
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        restrictionPoster.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        if (player == null) {
            startPlayer(movie.getTrailer().getUrl(), true);
        }

        player.setVolume(1.0f);

        playerForeground.setVisibility(View.GONE);
        playerView.setUseController(true);

        player.setPlayWhenReady(true);
    }

    public void onTrailerClick(View view) {
        // A tap before the movie info has loaded (or after it failed) has no trailer to play.
        if (movie == null) return;
        // Anonymous users always get through, and logged-in users only when their parental limit
        // allows the film's rating.
        if (!PrefsUtils.isLoggedIn(activity) || isAgeAllowed(movie.getAgeRestrictions())) {
            resumePlayback();
        }
    }

    /**
     * Outside trailer mode, builds a muted trailer player if none exists, then unmutes it and
     * swaps the poster for the player view.
     */
    private void resumePlayback() {
        if (trailerMode) {
            movie.getTrailer();
            throw new NullPointerException();
        } else {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerForeground.setVisibility(View.GONE);
            playerView.setUseController(true);

            if (player == null) {
                startPlayer(movie.getTrailer().getUrl(), true);
            }

            player.setVolume(1.0f);
            restrictionPoster.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The player and pending calls are released before the window is restored.
     * SYSTEM_UI_FLAG_VISIBLE clears the hidden-UI flags, and FORCE_NOT_FULLSCREEN replaces the
     * fullscreen flag set in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        releasePlayer();

        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Cancels whichever requests are still pending. A cancelled Retrofit call reports to onFailure
     * instead of onResponse.
     */
    private void releasePlayer() {
        if (streamInfoCall != null && !streamInfoCall.isCanceled()) {
            streamInfoCall.cancel();
        }

        if (movieInfoCall != null && !movieInfoCall.isCanceled()) {
            movieInfoCall.cancel();
        }

        // Nulling the field makes any later startPlayer build a fresh player instead of touching
        // the released one.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

    }

    /**
     * Asks the App for its data source factory and passes the shared bandwidth meter only when
     * useRequestListener is true.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useRequestListener) {
        DataSource.Factory dataSourceFactory = null;
        try {
            dataSourceFactory = ((App) activity.getApplication()).createComponentFactory(useRequestListener ? requestListener : null);
        } catch (Exception e) {
            // no factory available: the caller gets null
        }
        return dataSourceFactory;
    }

    /**
     * These lifecycle overrides only call super. Nothing here pauses the player, which keeps its
     * state until onDestroy releases it.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Runs after onCreateView has bound the lists. setActors runs later from the movie-info
     * callback, so snapHelper is already set by then.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupActorsList();
        setupRecommendedList();
    }

    /**
     * true requests user-portrait, sizes the player to 225dp and shows the details scroll. false
     * requests user-landscape, stretches the player to its parent and hides the scroll. At a
     * density of 2.0, 225dp is 450 px.
     */
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            fullscreenButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen));
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = (int) (225 * activity.getResources().getDisplayMetrics().density);
            playerContainer.setLayoutParams(params);
            mainScroll.setVisibility(View.VISIBLE);

        } else {
            fullscreenButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen));
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();

            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;

            mainScroll.setVisibility(View.GONE);
            playerContainer.setLayoutParams(params);
        }

        bottomNavigation.setVisibility(View.GONE);
    }

    /**
     * Resizes the player to match the new orientation. In landscape it takes the full display size
     * in pixels and hides the details, and in portrait it goes back to 225dp with the details
     * visible.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        Log.e("ORIENT", "PLAYER");
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreenButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            params.width = activity.getResources().getDisplayMetrics().widthPixels;
            params.height = activity.getResources().getDisplayMetrics().heightPixels;

            playerContainer.setLayoutParams(params);

            bottomNavigation.setVisibility(View.GONE);
            mainScroll.setVisibility(View.GONE);


        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullscreenButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen));

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = (int) (225 * activity.getResources().getDisplayMetrics().density);
            playerContainer.setLayoutParams(params);

            bottomNavigation.setVisibility(View.GONE);


            mainScroll.setVisibility(View.VISIBLE);
        }

        // A value of 1 means auto-rotate is on. The orientation forced by setFullscreen then lasts
        // about 3000 ms before unlockOrientation lets the sensor rotate the screen again.
        int rotationState = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

        if (rotationState == 1) {
            // The Handler binds to the calling thread's looper, which is the main thread during
            // configuration callbacks.
            new Handler().postDelayed(this::unlockOrientation, 3000);
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Needs a logged-in user with the premium flag. getString has no default here, and
     * parseBoolean(null) is false, so a missing flag blocks playback. Users who are not logged in
     * get a toast asking them to log in.
     */
    private void onPremiumClick(View v) {
        // A tap before the movie info has loaded (or after it failed) has no film to play.
        if (movie == null) return;
        if (PrefsUtils.isLoggedIn(activity)) {
            boolean premiumStatus = Boolean.parseBoolean(PrefsUtils.getString(activity, "is_user_plan_premium"));

            if (premiumStatus) {
                // Stream info is requested only outside trailer mode; its answer starts playback.
                if (!trailerMode) {
                    loadStreamInfo(language, bitrate);
                }

                if (trailerMode && isAgeAllowed(movie.getAgeRestrictions())) {
                    startPlayback();
                }
            }
        } else {
            PrefsUtils.showToast(activity, "Потрібно авторизуватись");
        }
    }

    /**
     * Kept so releasePlayer can cancel the movie-info and stream-info requests.
     */
    Call<MovieInfoResponse> movieInfoCall;
    Call<StreamInfoResponse> streamInfoCall;
    Call<DataError> favoriteCall;
    int seekPosition = 0;

    /**
     * Adds the stored user id to the headers. The loading dialog is hidden on success, on error
     * and on network failure alike.
     */
    private void loadMovieInfo() {
        Map<String, String> params = new HashMap<>();

        params.put("lang", language);

        Map<String, String> headers = ApiUtils.getHeaders(activity);
        headers.put("userId", PrefsUtils.getString(activity, "UserIdKey"));
        movieInfoCall = App.vodApiService.getMovieInfo(headers, movieId, params);

        ((NavigationActivity) activity).showDialog();

        movieInfoCall.enqueue(new Callback<MovieInfoResponse>() {
            @Override
            public void onResponse(Call<MovieInfoResponse> call, Response<MovieInfoResponse> response) {
                ((NavigationActivity) activity).hideLoading();

                // Success needs a 2xx status and a body. The three calls below all read the movie
                // that was just stored.
                if (response.isSuccessful() && response.body() != null) {
                    movie = response.body().getMovie();

                    bindMovieDetails();
                    // The cast assumes the model returns its actors as an ArrayList.
                    setActors((ArrayList<Actor>) movie.getActors());
                    updateFavoriteIcon();

                    Log.e("movieInfo", response.toString());
                } else {
                    // The error body is parsed into a DataError. When it carries no error, only
                    // the generic retry toast is shown.
                    DataError dataError = ApiUtils.parseError(App.vodRetrofit, response);

                    if (dataError.getError() == null) {
                        PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                    } else {
                        ApiUtils.showError(activity, dataError.getError());
                    }
                }
            }

            @Override
            public void onFailure(Call<MovieInfoResponse> call, Throwable t) {
                ((NavigationActivity) activity).hideLoading();
                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
            }
        });
    }

    /**
     * bitrate is sent as a string, so 720 becomes "720". A successful answer starts the player
     * unmuted on the returned media and then shows it.
     */
    private void loadStreamInfo(String language, int bitrate) {
        Map<String, String> params = new HashMap<>();
        params.put("lang", language);
        params.put("movieId", movieId);
        params.put("bitrate", String.valueOf(bitrate));

        streamInfoCall = App.vodApiService.getStreamInfo(ApiUtils.getHeaders(activity), params);

        streamInfoCall.enqueue(new Callback<StreamInfoResponse>() {
            @Override
            public void onResponse(Call<StreamInfoResponse> call, Response<StreamInfoResponse> response) {
                Log.e("StreamInfo", response.toString());
                if (response.isSuccessful() && response.body() != null) {
                    StreamInfoResponse streamInfoResponse = response.body();

                    // The age check is repeated when the answer arrives. A refused film leaves the
                    // screen unchanged.
                    if (isAgeAllowed(movie.getAgeRestrictions())) {
                        startPlayer(streamInfoResponse.getMedia(), false);
                        startPlayback();
                    }
                } else {
                    DataError dataError = ApiUtils.parseError(App.vodRetrofit, response);

                    if (dataError.getError() == null) {
                        PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                    } else {
                        ApiUtils.showError(activity, dataError.getError());
                    }
                }
            }

            @Override
            public void onFailure(Call<StreamInfoResponse> call, Throwable t) {
                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
            }
        });
    }

    /**
     * Loads the poster into the restriction image for anonymous users and for age-restricted
     * films. Then fills the text fields from the movie.
     */
    private void bindMovieDetails() {

        if (!PrefsUtils.isLoggedIn(activity)) {


            movie.getTrailer();

            com.bumptech.glide.Glide.with(activity).load(movie.getPoster().getUrl()).into(restrictionPoster);

        } else {

            if (!isAgeAllowed(movie.getAgeRestrictions())) {
                com.bumptech.glide.Glide.with(activity).load(movie.getPoster().getUrl()).into(restrictionPoster);
            } else {

                String trailer = movie.getTrailer().getUrl();

            }
        }

        // Falls back to the original name when the movie has no localized name object.
        String fullName = movie.getName() != null ? movie.getName().getUkrainian() : movie.getOriginalName();

        filmName.setText(fullName);
        filmNameOriginal.setText(movie.getOriginalName());

        // An age rating of 16 shows as "16+".
        yearsBadge.setText(String.valueOf(movie.getAgeRestrictions()) + "+");

        filmDesc.setText(movie.getDescription().getUkrainian());
    }

    /**
     * Only logged-in users get the active or inactive bookmark icon. For anyone else, the icons
     * keep their layout defaults.
     */
    private void updateFavoriteIcon() {
        if (PrefsUtils.isLoggedIn(activity)) {
            if (movie.isInFavorites()) {
                addToFavoriteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_bookmark_active));
                playerAddToFavoriteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_bookmark_active));
            } else {
                addToFavoriteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_bookmark));
                playerAddToFavoriteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_bookmark));
            }
        }
    }


    /**
     * An empty list hides both the actors header and the list, but the adapter is still set.
     */
    private void setActors(ArrayList<Actor> list) {
        int showActors = list.size() > 0 ? View.VISIBLE : View.GONE;


        actorsBlock.setVisibility(showActors);
        actorsList.setVisibility(showActors);

        actorsAdapter = new ActorAdapter(activity, list);
        actorsList.setAdapter(actorsAdapter);

        // Attaches the snap helper created in onViewCreated, so the horizontal grid settles with
        // an item aligned to its start.
        snapHelper.attachToRecyclerView(actorsList);
    }

    /**
     * Without arguments, movieId stays null and timeToStart stays 0, so the first frame performs
     * no seek.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            movieId = getArguments().getString("movieId");
            timeToStart = getArguments().getInt("timeToStart");
        }
    }
}

/*
 * Plays a TV channel's live HLS stream, or a recorded program's stream, in an ExoPlayer, with a
 * pager of the channel's programs and of all channels below it. A channel change or a lifecycle
 * start goes playChannel → loadStream (gated by checkAccess) → a Retrofit call for the URL →
 * startPlayer. playProgram takes the same route through loadProgramStream, and both responses
 * write the shared streamUrl that startPlayer reads. The player is built once and kept in the
 * player field until releasePlayer nulls it, while isLive, currentProgram and playbackPosition
 * decide how the lifecycle methods pause, resume or reload it. Favourites are read and toggled
 * through the host NavigationActivity's favoriteChannels list and favourite menu item.
 * onCreateView must run before any playback, because it binds the views, registers the audio-noisy
 * receiver and builds the pager pages that other methods fetch by index.
 */
package app.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.pager.IntroPagerAdapter;
import app.callbacks.ChannelCallbacks;
import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.guide.PlayerZoomListener;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.Channel;
import com.app.tv.mediacasttv.model.ChannelCategory;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.DataPlan;
import com.app.tv.mediacasttv.model.DataUrl;
import com.app.tv.mediacasttv.model.FavoriteChannelWrapper;
import com.app.tv.mediacasttv.model.Program;
import com.app.tv.mediacasttv.model.SuccessResult;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Callback;

public class LivePlayerFragment extends Fragment {
    /**
     * Null until startPlayer builds it and again after releasePlayer, so the play button and the
     * lifecycle methods test it for null before use.
     */
    private com.google.android.exoplayer2.ExoPlayer player;
    private StyledPlayerView playerView;
    /**
     * One manager shared by all instances. The static block sets ACCEPT_ORIGINAL_SERVER, so only
     * cookies from the host that served a response are kept, and onCreateView installs it as the
     * process-wide default CookieHandler.
     */
    private static final CookieManager cookieManager;

    Channel channel;
    NavigationActivity navActivity;
    /**
     * Milliseconds into a recorded program, written in onPause and used by onResume to seek back.
     * It starts at 0.
     */
    long playbackPosition;
    Toolbar toolbar;
    IntroPagerAdapter pagerAdapter;
    ImageButton playButton, prevButton, nextButton;
    TextView positionText, durationText, dividerText;
    DefaultTimeBar timeBar;
    RelativeLayout errorLayout;
    TextView alertText;
    TextView liveStreamText;
    LinearLayout liveStreamLayout;
    ImageView liveStreamIcon;
    TextView resumeLiveText;
    LinearLayout infoLayout;
    RelativeLayout subscriptionMissingLayout;
    RelativeLayout notInPlanLayout;
    LinearLayout buySubscribeLayout;
    LinearLayout buyPremiumLayout;
    ImageView channelLogo;
    /**
     * Pager pages in a fixed order filled by setupViewPager: index 0 is the ProgramsFragment and
     * index 1 is the AllChannelsFragment. Several methods cast by these indexes, so the order must
     * not change.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    // current playing program
    Program currentProgram = null;
    // current channel program list
    ProgramsFragment programListFragment;

    /**
     * Each pending Retrofit call is kept so that a newer request of the same kind, or the
     * lifecycle, can cancel it.
     */
    retrofit2.Call<DataUrl> streamCall = null;
    retrofit2.Call<DataUrl> programStreamCall = null;
    retrofit2.Call<FavoriteChannelWrapper> favoriteCall = null;
    retrofit2.Call<SuccessResult> favoriteToggleCall = null;
    retrofit2.Call<List<DataPlan>> plansCall;

    /**
     * Holds the URL from whichever stream response arrived last, from loadStream or
     * loadProgramStream. startPlayer builds its HLS source from it.
     */
    String streamUrl = null;
    Activity activity;
    ViewPager viewPager;
    TabLayout tabLayout;
    FrameLayout playerContainer;
    ImageView fastForwardIcon, fastRewindIcon;
    BottomNavigationView bottomNav;
    /**
     * True for a channel's live stream and false for a recorded program started by playProgram. It
     * selects the pause and resume handling and the controller's touch behaviour.
     */
    private boolean isLive = true;
    /**
     * Set in onStart and onResume and cleared in onPause and onStop. The 403 branch in
     * onPlayerError asks for a new URL only while it is set.
     */
    private boolean visible = true;
    // Set when an error rebuilds the player, cleared when a frame shows (see Q and k0).
    private boolean rebuiltAfterError = false;
    ImageButton fullscreenButton;
    private ScaleGestureDetector scaleDetector = null;
    /**
     * Only one icon animation runs at a time, because animateIcon ends the previous one before it
     * starts the next.
     */
    private ValueAnimator sizeAnimator;

    /**
     * Bandwidth meter handed to the application's data source factory when buildDataSourceFactory
     * is asked for caching.
     */
    DefaultBandwidthMeter dataSourceCache = new DefaultBandwidthMeter();

    static {
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Create a new instance of the fragment
     */
    public static LivePlayerFragment newInstance(Channel channel) {
        LivePlayerFragment f = new LivePlayerFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate. Channel has to be Serializable for
        // this Bundle entry.
        args.putSerializable("activeChannel", channel);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the argument bundle is absent, channel stays null. onCreateView then fails at
        // channel.getName().
        if (getArguments() != null) {
            channel = (Channel) getArguments().getSerializable("activeChannel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        // The shared manager is made the default only when another handler is installed, so later
        // views leave it as it is.
        final CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != cookieManager) { CookieHandler.setDefault(cookieManager); }
        activity = getActivity();
        // Registered once per view and unregistered in onDestroyView, so each onCreateView must be
        // paired with that call.
        registerNoisyReceiver();
        // Fetches the plans that onBuyPremiumClick later reads from the host. It relies on the
        // activity field assigned just above.
        loadPlans();
        // The host must be a NavigationActivity. Any other host throws ClassCastException at this
        // cast.
        navActivity = (NavigationActivity) activity;
        toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(channel.getName());
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        fastForwardIcon = view.findViewById(R.id.fastForward);
        fastRewindIcon = view.findViewById(R.id.fastRewind);

        // The host's favourite menu item is checked for null. Its clicks are routed into
        // onOptionsItemSelected only for a logged-in user.
        if (PrefsUtils.isLoggedIn(activity) && navActivity.getFavoriteMenuItem() != null) {
            navActivity.getFavoriteMenuItem().setOnMenuItemClickListener(this::onOptionsItemSelected);
        }

        bottomNav = activity.findViewById(R.id.llMenu);
        liveStreamText = view.findViewById(R.id.tvLiveStream);
        liveStreamText.setSelected(true);
        resumeLiveText = view.findViewById(R.id.tvResumeLive);
        playerContainer = view.findViewById(R.id.llPlayer);
        infoLayout = view.findViewById(R.id.llInfo);
        alertText = view.findViewById(R.id.tv_alert);
        liveStreamLayout = view.findViewById(R.id.llLiveStream);
        errorLayout = view.findViewById(R.id.rl_something_went_wrong);
        viewPager = view.findViewById(R.id.vPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        liveStreamIcon = view.findViewById(R.id.ivLiveStream);
        subscriptionMissingLayout = view.findViewById(R.id.ll_subscription_missing);
        notInPlanLayout = view.findViewById(R.id.ll_not_in_current_plan);
        channelLogo = view.findViewById(R.id.iv_channel_logo);
        buySubscribeLayout = view.findViewById(R.id.bt_buy_subscribe);
        buyPremiumLayout = view.findViewById(R.id.bt_buy_Premium);
        buyPremiumLayout.setOnClickListener(this::onBuyPremiumClick);
        buySubscribeLayout.setOnClickListener(this::onSubscribeClick);
        positionText = view.findViewById(R.id.exo_position);
        durationText = view.findViewById(R.id.exo_duration);
        dividerText = view.findViewById(R.id.playerTextDivider);
        timeBar = view.findViewById(R.id.exo_progress);
        playButton = view.findViewById(R.id.exo_play);
        // After a pause the play icon is shown, and after play the pause icon, so the button shows
        // the action it offers next.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No player exists before a stream has loaded or once it is released.
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                    playButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_player_play));
                } else {
                    player.play();
                    playButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_player_pause));
                }
            }
        });
        prevButton = view.findViewById(R.id.ic_exo_prev);
        nextButton = view.findViewById(R.id.ic_exo_next);

        prevButton.setOnClickListener(this::onControlClick);
        nextButton.setOnClickListener(this::onControlClick);

        playerView = view.findViewById(R.id.playerView);

        // Every new view starts in live mode. Only playProgram switches to a recorded program.
        isLive = true;
        fullscreenButton = view.findViewById(R.id.exo_fullscreen);
        fullscreenButton.setOnClickListener(this::onFullscreenClick);
        // FULL_USER lets the sensor rotate the screen within the user's rotation setting.
        // setFullscreen later locks a single orientation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        bottomNav.setVisibility(View.GONE);
        // These must run here: onStart, which follows onCreateView, calls playChannel, and that
        // casts fragments.get(0).
        setupControls();
        setupViewPager();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the favourite item is handled here. Any other item goes to the default handling.
        switch (item.getItemId()) {
            case R.id.add_to_favorite:
                toggleFavorite();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies the same window and layout changes as setFullscreen, for whichever orientation the
     * new configuration reports.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("ORIENT", "PLAYER");
        // Portrait shows the toolbar, clears the system UI flags, swaps FLAG_FULLSCREEN for
        // FORCE_NOT_FULLSCREEN and sets the container height to 0, since (int)(0 * density) is
        // always 0.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullscreenButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen));
            toolbar.setVisibility(View.VISIBLE);
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
            params.width = (int) ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) (0 * activity.getResources().getDisplayMetrics().density);
            playerContainer.setLayoutParams(params);
            bottomNav.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreenButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen));
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbar.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerContainer.setLayoutParams(params);
            bottomNav.setVisibility(View.GONE);
        }
        // setFullscreen locks user portrait or user landscape. When system auto-rotate is on
        // (ACCELEROMETER_ROTATION is 1, read as 0 if unset), that lock is lifted after 3000 ms on
        // this thread's looper, and with auto-rotate off the lock stays.
        if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            new Handler().postDelayed(() -> unlockOrientation(), 3000);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Builds both pages each time the view is created. The programs page is made for the channel
     * held at that moment, so channel must already be set.
     */
    private void setupViewPager() {
        fragments = new ArrayList<>();
        NavigationActivity a = (NavigationActivity) activity;
        programListFragment = ProgramsFragment.newInstance(channel.getId());
        fragments.add(programListFragment);
        fragments.add(AllChannelsFragment.newInstance(true));

        // The child fragment manager makes these pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new IntroPagerAdapter(getChildFragmentManager(), fragments, getContext());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * Any exception is printed and swallowed, which stops the remaining steps without failing
     * onCreateView.
     */
    private void setupControls() {
        try {
            showLiveIndicator();
            // The initial weights follow the orientation the activity has when the view is built.
            applyPlayerLayout(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            resumeLiveText.setOnClickListener(view -> onLiveClicked(view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is the current landscape state, not the target: true returns to portrait and false
     * goes to landscape. For example, a tap in portrait passes false, which requests
     * USER_LANDSCAPE, sets FLAG_FULLSCREEN and makes the container MATCH_PARENT both ways. The
     * toolbar and bottomNav end up GONE in both branches.
     */
    public void setFullscreen(boolean fullscreen) {
        LinearLayout.LayoutParams params;
        if (fullscreen) {
            fullscreenButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen));
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
            toolbar.setVisibility(View.GONE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            params = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) (0 * activity.getResources().getDisplayMetrics().density);
        } else {
            fullscreenButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen));
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbar.setVisibility(View.GONE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            params = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        playerContainer.setLayoutParams(params);
        bottomNav.setVisibility(View.GONE);
    }

    /**
     * Resets the header to the live label and red dot, and hides the resume-live link that
     * playProgram shows.
     */
    private void showLiveIndicator() {
        try {
            liveStreamText.setText(R.string.live_stream);
            liveStreamIcon.setImageResource(R.drawable.ic_red_oval);
            resumeLiveText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notifies the host through ChannelCallbacks. A host that doesn't implement it throws
     * ClassCastException, which the catch prints.
     */
    private void notifyFavoriteAdded(Channel channel) {
        try {
            ChannelCallbacks listener = (ChannelCallbacks) activity;
            if (listener != null) {
                AllChannelsFragment channels = (AllChannelsFragment) fragments.get(1);
                listener.addFavoriteChannel(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as notifyFavoriteAdded, but for removal.
     */
    private void notifyFavoriteRemoved(Channel channel) {
        try {
            ChannelCallbacks listener = (ChannelCallbacks) activity;
            if (listener != null) {
                AllChannelsFragment channels = (AllChannelsFragment) fragments.get(1);
                listener.removeFavoriteChannel(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the list on the second pager page, via AllChannelsFragment's own pager, whose page 0
     * must be a ChannelsByCategoryFragment. When the host's favourite list holds exactly one
     * channel, a category with id "favorite" and the literal name below is added before the
     * channel. Because the toggle callback calls notifyFavoriteAdded first, the size is read after
     * the host has been told.
     */
    private void addToFavorites(Channel channel) {
        AllChannelsFragment channels = (AllChannelsFragment) pagerAdapter.getItem(1);
        ChannelsByCategoryFragment fragment = (ChannelsByCategoryFragment) channels.pagerAdapter.getItem(0);
        if (navActivity.favoriteChannels.size() == 1) {
            ChannelCategory ch = new ChannelCategory();
            ch.setName("Вибране");
            ch.setChannelsCount(navActivity.favoriteChannels.size());
            ch.setId("favorite");
            fragment.channelAdapter.addCategory(ch);
        }
        fragment.channelAdapter.addChannel(channel);
    }

    /**
     * Reverses addToFavorites. When the host's list is empty, the category at index 0 is removed,
     * so the favourite category is taken to be first in the adapter. Exceptions here are left to
     * the toggle callback's catch.
     */
    private void removeFromFavorites(Channel channel) {
        final AllChannelsFragment channels = (AllChannelsFragment) pagerAdapter.getItem(1);
        ChannelsByCategoryFragment fragment = (ChannelsByCategoryFragment) channels.pagerAdapter.getItem(0);
        if (navActivity.favoriteChannels.isEmpty()) {
            fragment.channelAdapter.removeCategoryAt(0);
        }
        fragment.channelAdapter.removeChannel(channel);
    }

    /**
     * Returns to the live stream of the current channel, and does nothing when no channel is set.
     */
    private void playLive() {
        if (channel != null) {
            playChannel(channel);
        }
    }

    /**
     * Stops current playback, points the programs page at the channel, then requests its live
     * stream. Favourites are checked only for logged-in users, and any exception is printed.
     */
    public void playChannel(Channel channel) {
        try {
            isLive = true;
            if (player != null) {
                player.stop();
                playButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_player_play));
            }
            // This return comes after the stop, so a channel with a null id leaves the player
            // stopped and nothing else changed.
            if (channel.getId() == null) { return; }
            ProgramsFragment fragment = (ProgramsFragment) fragments.get(0);
            // The old this.channel is compared before the assignment below. The same id, or no
            // previous channel, only reloads the selected program, while a new id loads that
            // channel's programs.
            if (this.channel == null || this.channel.getId().equals(channel.getId())) {
                fragment.reloadSelected();
            } else {
                fragment.setChannel(channel.getId());
            }
            this.channel = channel;
            toolbar.setTitle(channel.getName());
            // loadStream reads this.channel, so the assignment above must come first.
            loadStream();
            showLiveIndicator();
            if (PrefsUtils.isLoggedIn(activity)) {
                loadFavorites();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a guest. Status "before" plays the recorded program, "current" returns to
     * live, and any other value shows the not-available dialog. A null status throws
     * NullPointerException at the String switch, and the catch prints it.
     */
    public void playProgram(Program program) {
        if(PrefsUtils.isLoggedIn(activity)) {
            if (programStreamCall != null && !programStreamCall.isCanceled()) {
                programStreamCall.cancel();
            }
            try {
                switch (program.getStatus()) {
                    case "before":
                        // isLive goes false first, so onPause stores the position and the
                        // controller enables double-tap seeking for the stream that follows.
                        isLive = false;
                        if (player != null) {
                            player.stop();
                            playButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_player_pause));
                        }
                        loadProgramStream(program);
                        currentProgram = program;
                        liveStreamIcon.setImageResource(R.drawable.ic_tvprogram_play_active);
                        liveStreamText.setText(program.getTitle());
                        resumeLiveText.setVisibility(View.VISIBLE);
                        ((ProgramsFragment) fragments.get(0)).setSelectedProgram(currentProgram);
                        break;
                    case "current":
                        playLive();
                        break;
                    default:
                        ((NavigationActivity) activity).showMaterialNotAvailableDialog();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the current channel's stream URL and starts the player with it, but only after
     * checkAccess has set the access layouts and granted access. With a current program, the live
     * endpoint gets a map of the channel id and the program's duration as text; otherwise the
     * plain channel endpoint is used.
     */
    private void loadStream() {
        // Any earlier error layout is hidden before each attempt.
        errorLayout.setVisibility(View.GONE);
        if(checkAccess()) {
            try {
                // Only one live-stream request is kept. The older one is cancelled, and its
                // onFailure then sees isCanceled() and stays silent.
                if (streamCall != null) { streamCall.cancel(); }
                ProgramsFragment fragment = (ProgramsFragment) fragments.get(0);
                if (channel.getCurrentProgram() != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", channel.getId());
                    map.put("live_duration", channel.getCurrentProgram().getDuration().toString());
                    streamCall = App.apiService.getLiveStreamUrl(ApiUtils.getAuthToken(activity), map);
                } else {
                    streamCall = App.apiService.getChannelStreamUrl(ApiUtils.getAuthToken(activity), channel.getId());
                }

                streamCall.enqueue(new Callback<DataUrl>() {
                    @Override
                    public void onResponse(retrofit2.Call<DataUrl> call, retrofit2.Response<DataUrl> response) {
                        try {
                            // A successful body clears the not-in-plan layout even when it carries
                            // an error string, which is then only toasted.
                            if (response.isSuccessful() && response.body() != null) {
                                notInPlanLayout.setVisibility(View.GONE);
                                liveStreamLayout.setVisibility(View.VISIBLE);
                                if (response.body().getError() == null) {
                                    streamUrl = response.body().getUrl();
                                    // Clearing currentProgram marks the playback as live for
                                    // STATE_ENDED and for the prev and next buttons.
                                    currentProgram = null;
                                    startPlayer(false);
                                } else {
                                    Toast.makeText(activity, response.body().getError(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // An unsuccessful response is parsed into DataError, and a null
                                // message gives the generic retry toast.
                                DataError error = ApiUtils.parseError(App.coreRetrofit, response);
                                if (error.getError() == null) {
                                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                                }
                                else {
                                    String s = error.getError();
                                    switch (s)
                                    {
                                        // For this code the player is released and the not-in-plan
                                        // layout shows the channel logo, loaded from the core base
                                        // URL with the logo as its encoded path.
                                        // ApiUtils.showError still runs after the switch for this
                                        // code as well.
                                        case "channel.not.in.current.plan":
                                            releasePlayer();
                                            notInPlanLayout.setVisibility(View.VISIBLE);
                                            liveStreamLayout.setVisibility(View.GONE);
                                            com.bumptech.glide.Glide.with(activity)
                                                    .load(android.net.Uri.parse(activity.getString(R.string.core_base_url)).buildUpon().encodedPath(channel.getLogo()).toString())
                                                    .into(channelLogo);
                                            break;
                                    }
                                    ApiUtils.showError(activity, error.getError());
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(activity, R.string.error_load_live_stream, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<DataUrl> call, Throwable t) {
                        try {
                            // No toast is shown when call.isCanceled() is true, which is the state the
                            // lifecycle code checks before cancelling.
                            if (!call.isCanceled()) {
                                Toast.makeText(activity, R.string.error_load_live_stream, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The host's favourite list acts as a cache. A non-empty list only refreshes the icon, while a
     * null or empty one triggers a request whose result replaces the host's list. Since an empty
     * list counts as missing, a user with no favourites asks again on every channel change.
     */
    private void loadFavorites() {
        if (((NavigationActivity) activity).favoriteChannels != null &&
            !((NavigationActivity) activity).favoriteChannels.isEmpty()) {
            updateFavoriteIcon(isFavorite());
            return;
        }
        if (favoriteCall != null) { favoriteCall.cancel(); }
        favoriteCall = App.apiService.getFavoriteChannels(ApiUtils.getAuthToken(activity));
        favoriteCall.enqueue(new Callback<FavoriteChannelWrapper>() {
            @Override
            public void onResponse(retrofit2.Call<FavoriteChannelWrapper> call, retrofit2.Response<FavoriteChannelWrapper> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // A null or empty server list still replaces the host's list, with an
                        // empty one.
                        ArrayList<Channel> channels = new ArrayList<>();
                        ArrayList<Channel> temp = response.body().getChannels();
                        if (temp != null && !temp.isEmpty()) {
                            channels.addAll(temp);
                        }
                        updateFavoriteList(channels);
                        updateFavoriteIcon(isFavorite());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<FavoriteChannelWrapper> call, Throwable t) {
                // On failure the icon reflects whatever list the host already holds.
                updateFavoriteIcon(isFavorite());
            }
        });
    }

    private void updateFavoriteList(ArrayList<Channel> favoriteChannels) {
        try {
            ChannelCallbacks listener = (ChannelCallbacks) activity;
            if (listener != null) {
                listener.setFavoriteChannels(favoriteChannels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guests get no icon change. If the host's menu item is null, the call throws inside the try
     * and the exception is printed.
     */
    private void updateFavoriteIcon(boolean isFavorite) {
        try {
            if (PrefsUtils.isLoggedIn(activity)) {
                if (isFavorite) {
                    navActivity.getFavoriteMenuItem().setIcon(R.drawable.ic_bookmark_active);
                } else {
                    navActivity.getFavoriteMenuItem().setIcon(R.drawable.ic_bookmark);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or removes the current channel depending on isFavorite() at the moment of the click.
     * Nothing is sent offline, or when the channel or its id is null.
     */
    private void toggleFavorite() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        // The channel and the request's kind are captured so the toast and the local lists follow
        // the request that was made, even if this.channel changes before the response arrives.
        final Channel ch = channel;
        // A toggle still in flight is cancelled, and its onFailure then re-enables the item and
        // shows the retry toast.
        if (favoriteToggleCall != null) { favoriteToggleCall.cancel(); }
        if (channel != null && channel.getId() != null) {
            final boolean remove = isFavorite();
            if (remove) {
                favoriteToggleCall = App.apiService.removeFavoriteChannel(ApiUtils.getAuthToken(activity), channel.getId());
            } else {
                Map<String, String> payload = new HashMap<>();
                payload.put("channel_id", channel.getId());
                favoriteToggleCall = App.apiService.addFavoriteChannel(ApiUtils.getAuthToken(activity), payload);
            }
            // The menu item is disabled while the request is in flight and re-enabled whatever the
            // answer; a failed request says so.
            navActivity.getFavoriteMenuItem().setEnabled(false);
            favoriteToggleCall.enqueue(new Callback<SuccessResult>() {
                @Override
                public void onResponse(retrofit2.Call<SuccessResult> call, retrofit2.Response<SuccessResult> response) {
                    navActivity.getFavoriteMenuItem().setEnabled(true);
                    try {
                        if (response.isSuccessful()) {
                            if (remove) {
                                notifyFavoriteRemoved(ch);
                                Toast.makeText(activity, activity.getResources().getString(R.string.channel_removed_from_favorite, ch.getName()), Toast.LENGTH_SHORT).show();
                                removeFromFavorites(ch);
                            } else {
                                notifyFavoriteAdded(ch);
                                Toast.makeText(activity, activity.getResources().getString(R.string.channel_added_to_favorite, ch.getName()), Toast.LENGTH_SHORT).show();
                                addToFavorites(ch);
                            }
                            // isFavorite reads this.channel rather than ch, so if the channel
                            // changed in the meantime the icon follows the channel now shown.
                            updateFavoriteIcon(isFavorite());
                        } else {
                            Toast.makeText(activity, R.string.request_fail_retry, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<SuccessResult> call, Throwable t) {
                    navActivity.getFavoriteMenuItem().setEnabled(true);
                    Toast.makeText(activity, R.string.request_fail_retry, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Scans the host's favourites in order and compares ids with equals, without stopping at the
     * first match. A null or empty list, or a channel without an id, gives false. An exception,
     * for example a favourite whose getId() is null, is printed and the value found so far is
     * returned.
     */
    private boolean isFavorite() {
        boolean isFavorite = false;
        try {
            ArrayList<Channel> favoriteChannels = ((NavigationActivity) activity).favoriteChannels;
            if (favoriteChannels != null && !favoriteChannels.isEmpty() && channel != null && channel.getId() != null) {
                for (int i = 0; i < favoriteChannels.size(); i++) {
                    if (favoriteChannels.get(i).getId().equals(channel.getId())) {
                        isFavorite = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFavorite;
    }

    /**
     * Asks the App for its data source factory, passing the bandwidth meter only when useCache is
     * true. Any exception, such as an application object that isn't App, returns null.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useCache) {
        try {
            App application = (App) activity.getApplication();
            return application.createComponentFactory(useCache ? dataSourceCache : null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Access needs a logged-in user, a stored "PlanEnd" time later than now, and a channel marked
     * allowed. The text is parsed as yyyy-MM-dd'T'HH:mm in the device's default time zone. If the
     * preference is missing or can't be parsed, both values stay 0, 0 < 0 is false, and the
     * subscription-missing layout is shown.
     */
    private boolean checkAccess() {
        boolean hasAccess = false;
        long adapted = 0;
        long minimal = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            Date date = sdf.parse(PrefsUtils.getString(activity, "PlanEnd"));
            adapted = date.getTime();
            minimal = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (PrefsUtils.isLoggedIn(activity) && minimal < adapted) {
            // Logged in with a running plan but a channel that isn't allowed shows the not-in-plan
            // layout and leaves subscriptionMissingLayout as it was. channel must not be null
            // here.
            if (!channel.getAllowed()) {
                notInPlanLayout.setVisibility(View.VISIBLE);
                liveStreamLayout.setVisibility(View.GONE);
            } else {
                subscriptionMissingLayout.setVisibility(View.GONE);
                hasAccess = true;
            }
        } else {
            subscriptionMissingLayout.setVisibility(View.VISIBLE);
            liveStreamLayout.setVisibility(View.GONE);
        }
        return hasAccess;
    }

    /**
     * Fetches a recorded program's URL by program id and starts the player with useCache true. The
     * only gate before this request is the login test in playProgram.
     */
    private void loadProgramStream(Program p) {
        try {
            if (programStreamCall != null) {
                programStreamCall.cancel();
            }
            programStreamCall = App.apiService.getProgramStreamUrl(ApiUtils.getAuthToken(activity), p.getId());
            programStreamCall.enqueue(new Callback<DataUrl>() {
                @Override
                public void onResponse(retrofit2.Call<DataUrl> call, retrofit2.Response<DataUrl> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            streamUrl = response.body().getUrl();
                            startPlayer(true);
                        } else {
                            DataError error = ApiUtils.parseError(App.coreRetrofit, response);
                            if (error.getError() == null) {
                                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                            } else {
                                ApiUtils.showError(activity, error.getError());
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions while handling the response end in the same toast as a
                        // network failure.
                        Toast.makeText(activity, R.string.error_load_program_stream, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<DataUrl> call, Throwable t) {
                    if (!call.isCanceled()) {
                        Toast.makeText(activity, R.string.error_load_program_stream, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(activity, R.string.error_load_program_stream, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds or reuses the player, points it at streamUrl as an HLS source and prepares it.
     * Listeners on the player itself are attached only when it is new, but the controller
     * visibility listener and the pinch detector are set on every call. useCache is only handed on
     * to the restart in onPlayerError; the factory here is always requested with true.
     */
    private void startPlayer(boolean useCache) {
        DataSource.Factory dataSourceFactory = buildDataSourceFactory(true);
        DefaultRenderersFactory factory = new DefaultRenderersFactory(getContext());
        // The player is built only once, with its listeners, and reused across channel switches
        // until releasePlayer sets the field back to null.
        boolean newPlayer = player == null;
        if (newPlayer) {
            player = new ExoPlayer.Builder(getContext(), factory).build();
            player.setPlayWhenReady(true);
        }
        // Whenever a stream starts here, the activity's static radioService has its player
        // released and its notification hidden.
        if (NavigationActivity.radioService != null) {
            NavigationActivity.radioService.releasePlayer();
            NavigationActivity.radioService.hideNotification();
        }
        // streamUrl must already hold the URL from the last stream response.
        HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(streamUrl));
        if (newPlayer) player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    // Any other state falls through and does nothing.
                    case Player.STATE_BUFFERING:
                        long duration = player.getCurrentPosition();
                        Timeline timeline = player.getCurrentTimeline();
                        // The timeline must be non-empty before getPeriod() is asked for a window at
                        // index getCurrentPeriodIndex(). For example, with getCurrentPosition() at 5000
                        // and getPositionInWindowMs() at 2000, the position text shows "3000". The
                        // value is written as a raw number with no time formatting.
                        if (!timeline.isEmpty()) {
                            long width = timeline.getPeriod(player.getCurrentPeriodIndex(), new Timeline.Period()).getPositionInWindowMs();
                            long position = duration - width;
                            positionText.setText(String.valueOf(position));
                            playButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_player_pause));
                        }
                        break;
                    // When a recorded program ends, the programs page is asked to select the one
                    // after currentProgram. During live playback currentProgram is null and
                    // nothing happens.
                    case Player.STATE_ENDED:
                        try {
                            if (currentProgram != null) {
                                ((ProgramsFragment) fragments.get(0)).selectNextProgram(currentProgram);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            // A playback error tears the player down and builds a new one with the same useCache
            // flag before the error is inspected, so playback restarts even for errors the rest of
            // this handler ignores. A new listener object is attached on each restart. An error
            // before the rebuilt player has shown a frame only shows the error layout, so a stream
            // that keeps failing is not rebuilt again and again.
            @Override
            public void onPlayerError(PlaybackException error) {
                if (rebuiltAfterError) {
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }
                rebuiltAfterError = true;
                releasePlayer();
                startPlayer(useCache);
                // Only errorCode 0 goes on to the cause checks below. Any other code gets only the
                // restart above.
                if (error.errorCode == 0) {
                    Throwable cause = error.getCause();
                    if (cause instanceof HttpDataSource.HttpDataSourceException) {
                        HttpDataSource.HttpDataSourceException httpError = (HttpDataSource.HttpDataSourceException) cause;
                        if (!(httpError instanceof HttpDataSource.InvalidResponseCodeException)) { return; }
                        HttpDataSource.InvalidResponseCodeException responseError = (HttpDataSource.InvalidResponseCodeException) httpError;
                        // On a 403 the stream URL is requested again with loadStream(), but only
                        // while the visible flag is set. Once onStop or onPause has cleared it,
                        // only the setPlayWhenReady(false) call runs. The error layout and the log
                        // line below run for every response code, not just 403.
                        if(responseError.responseCode == 403) {
                            // player here is the one startPlayer has just built, not the one that
                            // failed.
                            player.setPlayWhenReady(false);
                            if(visible) {
                                loadStream();
                                player.setPlayWhenReady(true);
                            }
                        }
                        errorLayout.setVisibility(View.VISIBLE);
                        Log.e("Http error", String.valueOf(responseError.responseCode));
                    } else {
                        Log.e("Player error -", error.toString());
                    }
                }
            }
        });
        // The view is re-bound on every call, which is what attaches a newly built player after
        // releasePlayer.
        playerView.setPlayer(player);
        playerView.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_ALWAYS);
        playerView.setUseController(true);
        playerView.hideController();
        // A fresh pinch detector wraps the current view on each call, and the touch listeners
        // below feed it.
        scaleDetector = new ScaleGestureDetector(activity, new PlayerZoomListener(playerView));
        // The controller hides itself after 3000 ms without interaction.
        playerView.setControllerShowTimeoutMs(3000);
        playerView.setControllerVisibilityListener(new StyledPlayerView.ControllerVisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                try {
                    // A recorded program with a shown controller gets prev and next and a touch
                    // listener with double-tap seeking. Live playback, or a hidden controller,
                    // gets a listener that only feeds pinch zoom.
                    if (!isLive && visibility == View.VISIBLE) {
                        prevButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                        playerView.setOnTouchListener(new View.OnTouchListener() {
                            private final GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                                @Override
                                public boolean onDoubleTap(MotionEvent e) {
                                    playerView.showController();
                                    // The tap's raw x is compared with half the display width. On
                                    // a 1080 px wide screen, a tap at x 700 is past 540 and seeks
                                    // 10000 ms forward, while a tap at x 300 seeks 10000 ms back.
                                    if (e.getRawX() > getResources().getDisplayMetrics().widthPixels / 2) {
                                        player.seekTo(player.getCurrentPosition() + 10000);
                                        animateIcon(fastForwardIcon, R.drawable.ic_fast_forward_white_24dp, true);
                                    } else {
                                        player.seekTo(player.getCurrentPosition() - 10000);
                                        animateIcon(fastRewindIcon, R.drawable.ic_fast_rewind_white_24dp, true);
                                    }
                                    return super.onDoubleTap(e);
                                }

                                @Override
                                public boolean onSingleTapConfirmed(MotionEvent e) {
                                    playerView.hideController();
                                    return false;
                                }
                            });

                            // Every touch shows the time texts, the time bar and the controller,
                            // then feeds both detectors. Returning true consumes the event, so the
                            // view's own touch handling doesn't run.
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                positionText.setVisibility(View.VISIBLE);
                                durationText.setVisibility(View.VISIBLE);
                                dividerText.setVisibility(View.VISIBLE);
                                timeBar.setVisibility(View.VISIBLE);
                                playerView.showController();
                                scaleDetector.onTouchEvent(event);
                                this.gestureDetector.onTouchEvent(event);
                                return true;
                            }
                        });
                    } else {
                        positionText.setVisibility(View.VISIBLE);
                        durationText.setVisibility(View.VISIBLE);
                        timeBar.setVisibility(View.VISIBLE);
                        // On live playback, next is hidden but keeps its space and prev stays
                        // visible. The listener returns false, so the view still gets each touch
                        // after the pinch detector.
                        nextButton.setVisibility(View.INVISIBLE);
                        prevButton.setVisibility(View.VISIBLE);
                        playerView.setOnTouchListener((v, event) -> {
                            scaleDetector.onTouchEvent(event);
                            return false;
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (newPlayer) player.addAnalyticsListener(new AnalyticsListener() {
            // The error layout is hidden again on this event, which follows a successful restart,
            // and the next error may rebuild the player again.
            @Override
            public void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
                errorLayout.setVisibility(View.GONE);
                rebuiltAfterError = false;
            }
        });
        // prepare runs on every start, and on a reused player the new source replaces the previous
        // one.
        player.prepare(mediaSource);
    }

    private void onLiveClicked(View view) {
        playLive();
    }

    private void onSubscribeClick(View view) {
        if (PrefsUtils.isLoggedIn(activity)) {
            SubscriptionFragment subscriptions = new SubscriptionFragment();
            ((NavigationActivity) activity).replaceFragment(subscriptions, "SubscriptionsFragment");
        } else {
            ((NavigationActivity) activity).openAuthorization();
        }
    }

    /**
     * Guests are sent to authorization. For a logged-in user, every package of every plan the host
     * holds is checked: the two fixed package ids store "$" plus the price under "base__android"
     * in "GlobalPreferences", and every package whose stripe id is "maximum" opens
     * ActivateSubscriptionFragment for it. With no plans, as before loadPlans has answered,
     * nothing happens.
     */
    void onBuyPremiumClick(View view) {
        if(PrefsUtils.isLoggedIn(activity)) {
            NavigationActivity ac = (NavigationActivity)activity;
            String p = PrefsUtils.getString(activity,"PlanName");
            if(ac.dataPlans == null || ac.dataPlans.isEmpty())
            {
                return;
            }
            for (DataPlan plan : ac.dataPlans) {
                for (com.app.tv.mediacasttv.model.Package pack : plan.packages) {
                    if (pack.getPackageId().equals("6582015c408bea36923a4c32")) {
                        PrefsUtils.saveString(activity, "GlobalPreferences", "base__android", "$" + pack.getPrice());
                    } else if (pack.getPackageId().equals("5f761812ba1ed05c65f63f49")) {
                        PrefsUtils.saveString(activity, "GlobalPreferences", "base__android", "$" + pack.getPrice());

                    }
                    // getStripeId() must not be null here, since equals is called on it outside
                    // any try.
                    if (pack.getStripeId().equals("maximum")) {
                        ((NavigationActivity) activity).replaceFragment(ActivateSubscriptionFragment.newInstance(pack), "ActivateSubscription");
                    }
                }
            }
        }
        else
            ((NavigationActivity) activity).openAuthorization();
    }

    /**
     * Prev on a recorded program asks the programs page to select currentProgram, and on live it
     * passes null. A non-live state with no currentProgram does nothing. Next works only on a
     * recorded program, selecting the one after it.
     */
    private void onControlClick(View view) {
        switch (view.getId()) {
            case R.id.ic_exo_prev:
                if (currentProgram != null && !isLive) {
                    ((ProgramsFragment) fragments.get(0)).selectCurrentProgram(currentProgram);
                } else if (isLive) {
                    ((ProgramsFragment) fragments.get(0)).selectCurrentProgram(null);
                }
                break;
            case R.id.ic_exo_next:
                if (currentProgram != null && !isLive) {
                    ((ProgramsFragment) fragments.get(0)).selectNextProgram(currentProgram);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes whether the screen is landscape now, so each tap switches to the other orientation.
     */
    private void onFullscreenClick(View view) {
        setFullscreen(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * A drawableId of -1 means hide: a visible icon fades from alpha 1 to 0 while shrinking from
     * scale 1.4 to 1 over 300 ms and ends GONE, and a hidden one is left alone. Otherwise, touch
     * true grows from 1 to 1.8 while fading out over 1000 ms and ends GONE. touch false grows to
     * 1.4 while fading in over 500 ms and stays VISIBLE.
     */
    public void animateIcon(final ImageView iconView, final int drawableId, final boolean touch) {
        // end() jumps the running animation to its final values and fires its end listener, so the
        // previous icon reaches its final visibility first.
        if (sizeAnimator != null && sizeAnimator.isRunning()) {
            sizeAnimator.end();
        }
        if (drawableId == -1) {
            if (iconView.getVisibility() == View.VISIBLE) {
                sizeAnimator = ObjectAnimator.ofPropertyValuesHolder(iconView, PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0),
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1.4f, 1),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.4f, 1)).setDuration(300);
                sizeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        iconView.setVisibility(View.GONE);
                    }
                });
                sizeAnimator.start();
            }
            return;
        }
        float fromScale = 1;
        float toScale = touch ? 1.8f : 1.4f;
        float fromAlpha = touch ? 1 : 0f;
        float toAlpha = touch ? 0f : 1f;
        sizeAnimator = ObjectAnimator.ofPropertyValuesHolder(iconView, PropertyValuesHolder.ofFloat(View.ALPHA, fromAlpha, toAlpha),
                PropertyValuesHolder.ofFloat(View.SCALE_X, fromScale, toScale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, fromScale, toScale)).setDuration(touch ? 1000 : 500);
        sizeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                iconView.setVisibility(touch ? View.GONE : View.VISIBLE);
            }
        });
        // The icon is made visible and given its drawable before the animation starts, so the fade
        // runs on the new image.
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, drawableId));
        sizeAnimator.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // playbackPosition starts at 0 and is only set in onPause, so this branch needs a
            // negative position and a non-live program. Otherwise a live channel is reloaded from
            // scratch.
            if (player != null && currentProgram != null && !isLive && playbackPosition < 0) {
                playProgram(currentProgram);
            } else if(channel != null && isLive) {
                // Each start during live playback goes through playChannel, which stops the player
                // and requests a fresh stream URL.
                playChannel(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        visible = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A recorded program resumes at the position saved in onPause. Live playback is only
        // resumed, not sought.
        if (player != null && !isLive && playbackPosition >= 0) {
            player.seekTo(playbackPosition);
            player.setPlayWhenReady(true);
        }
        else if (isLive && player != null) {
            player.setPlayWhenReady(true);
        }
        visible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isLive && player != null) {
            // The position is saved only for non-live playback, which is the value onResume seeks
            // back to.
            playbackPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
        }
        else if (isLive && player != null) {
            player.setPlayWhenReady(false);
        }
        visible = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only live playback is paused here; onPause has already paused both kinds.
        if (isLive && player != null) {
            player.setPlayWhenReady(false);
        }
        visible = false;
        // Only one pending request is cancelled: the live-stream call is checked first, and the
        // program call only when the live call is absent or reports isCanceled() true.
        if (streamCall != null && !streamCall.isCanceled()) {
            streamCall.cancel();
        } else if (programStreamCall != null && !programStreamCall.isCanceled()) {
            programStreamCall.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The audio receiver is registered with each view (registerNoisyReceiver).
        activity.unregisterReceiver(noisyReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing nulls the player, so a later view builds a new one.
        releasePlayer();
        // Same single-cancel rule as in onStop.
        if (streamCall != null && !streamCall.isCanceled()) {
            streamCall.cancel();
        } else if (programStreamCall != null && !programStreamCall.isCanceled()) {
            programStreamCall.cancel();
        }
    }

    /**
     * RECEIVER_NOT_EXPORTED exists from TIRAMISU, which limits the receiver to broadcasts from the
     * system and this app. Older versions use the two-argument call.
     */
    private void registerNoisyReceiver() {
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(noisyReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(noisyReceiver, intentFilter);
        }
    }

    /**
     * ACTION_AUDIO_BECOMING_NOISY is sent when audio output is about to move to the speaker, for
     * example when headphones are unplugged.
     */
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When audio becomes noisy, setPlayWhenReady(false) is applied if a player
            // exists. With no player the broadcast is ignored.
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
    };

    /**
     * Offline, only a toast is shown and the host's plans stay as they were. Otherwise the loading
     * dialog is shown and hidden on either outcome, and a successful body, which may be null, is
     * stored in the host for onBuyPremiumClick.
     */
    private void loadPlans() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        } else {
            ((NavigationActivity) activity).showDialog();
            plansCall = App.apiService.getDataPlans(ApiUtils.getAuthToken(activity));
            plansCall.enqueue(new Callback<List<DataPlan>>() {
                @Override
                public void onResponse(retrofit2.Call<List<DataPlan>> call, retrofit2.Response<List<DataPlan>> response) {
                    ((NavigationActivity) activity).hideLoading();
                    try {
                        if (response.isSuccessful()) {
                            List<DataPlan> temp = response.body();
                            ((NavigationActivity) activity).setDataPlans(temp);
                        }
                    } catch (Exception e) {
                        PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<List<DataPlan>> call, Throwable t) {
                    try {
                        ((NavigationActivity) activity).hideLoading();
                        PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Landscape gives the container weight 10 and hides the info block and the system UI. Portrait
     * gives weight 3 and shows both. The weights only share space with the other children of the
     * same LinearLayout.
     */
    private void applyPlayerLayout(boolean isLandscape) {
        NavigationActivity a = (NavigationActivity)activity;
        if (isLandscape) {
            infoLayout.setVisibility(View.GONE);
            a.hideSystemUi();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
            params.weight = 10.0f;
            playerContainer.setLayoutParams(params);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            a.showSystemUi();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
            params.weight = 3.0f;
            playerContainer.setLayoutParams(params);
        }
    }

    /**
     * Lets the sensor choose the orientation again after setFullscreen has locked it.
     */
    private void unlockOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
    }

    /**
     * Stopping, releasing and nulling must go together, because startPlayer builds a new player
     * with fresh listeners only when the field is null.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            playButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_player_pause));
            player.release();
            player = null;
        }
    }
}

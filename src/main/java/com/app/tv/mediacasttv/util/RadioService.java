/*
 * Plays an internet radio station as a service that clients both start and bind. A start command
 * or a play-new-audio broadcast supplies the station id, name and logo path; the logo is fetched
 * and the stream URL is requested from the backend. The reply builds an ExoPlayer for the HLS
 * stream together with a media notification and a media session. The player, session, notification
 * manager and station fields are shared state that the receivers, the player callbacks and the
 * public methods read and reset. Bound clients reach the service through RadioBinder to set a
 * PlaybackListener, release the player or hide the notification.
 */
package com.app.tv.mediacasttv.util;

import listener.PlaybackListener;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataUrl;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RadioService extends Service implements VideoRendererEventListener {

    /**
     * Returns the running service object itself, so a bound client in the same process calls its
     * public methods directly.
     */
    public class RadioBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }
    /**
     * Shared by every instance; the static block sets the ACCEPT_ORIGINAL_SERVER policy, which
     * stores only cookies whose domain matches the server that sent them.
     */
    private static final CookieManager cookieManager = new CookieManager();
    private ExoPlayer player;
    URL logoUrl;
    Call<DataUrl> streamCall;
    String streamUrl;
    Bitmap logoBitmap;
    PlaybackListener playbackListener;
    String stationName;
    String logo;
    String radioId;
    /**
     * Replaced by a new manager on each startPlayback.
     */
    public PlayerNotificationManager notificationManager;
    PlayerNotificationManager.MediaDescriptionAdapter notificationAdapter;
    private MediaSessionCompat mediaSession;
    /**
     * One meter kept for the service's life, so its bandwidth estimate carries over from one
     * player to the next; it is passed on only when buildDataSourceFactory gets true.
     */
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    // Restarts after playback errors in a row; a new station, or a stream that gets ready, starts
    // the count again.
    int errorRestarts;
    private final IBinder binder = new RadioBinder();

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Builds a new notification manager for the given player. Each manager posts with notification
     * id 1 and uses the app name as the channel id, so a new player's notification replaces the
     * earlier one instead of adding a second.
     */
    private void setupNotification(ExoPlayer player){
        setupNotificationAdapter();
        notificationManager = new PlayerNotificationManager.Builder(this, 1, getString(R.string.app_name)).setMediaDescriptionAdapter(notificationAdapter).setNotificationListener(new PlayerNotificationManager.NotificationListener(){
            @Override
            public void onNotificationCancelled(int id, boolean can){
                playbackListener.clearRadioSelections();
                playbackListener.refreshAdapters();
                playbackListener.clearRadioId();
                stopSelf();
                releasePlayer();
            }
            @Override
            public void onNotificationPosted(int id, Notification notification, boolean started){
                if(playbackListener != null)
                    playbackListener.refreshAdapters();
            }
        } ).build();
        // The fast-forward button is hidden, and the elapsed time is shown as a running
        // chronometer.
        notificationManager.setUseFastForwardAction(false);
        notificationManager.setUseChronometer(true);
        notificationManager.setSmallIcon(R.mipmap.ic_launcher);
        // Attaching the player is what makes the manager post the notification and keep it in step
        // with the player's state.
        notificationManager.setPlayer(player);
    }

    /**
     * The adapter reads stationName and logoBitmap each time the notification is drawn, so values
     * loaded before startPlayback appear in it.
     */
    private void setupNotificationAdapter(){
        notificationAdapter = new PlayerNotificationManager.MediaDescriptionAdapter() {
            @Nullable
            @Override
            public PendingIntent createCurrentContentIntent(Player player){
                Intent intent = new Intent(getApplicationContext(), NavigationActivity.class);
                // Tapping the notification opens NavigationActivity; request code 0 makes each
                // call reuse the same PendingIntent, and the explicit mutability flag is required
                // on API 31 and up.
                return PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_MUTABLE);
            }
            @Nullable
            @Override
            public Bitmap getCurrentLargeIcon(Player player, final PlayerNotificationManager.BitmapCallback callback){
                // Hands the loaded bitmap over both at once and through the callback; a null
                // bitmap leaves the notification with no large icon.
                callback.onBitmap(logoBitmap);
                return logoBitmap;
            }
            @Override
            public String getCurrentContentText(Player player){
                return getResources().getString(R.string.playing_now);
            }
            @Override
            public String getCurrentContentTitle(Player player) {
                return stationName;
            }
        };
    }

    /**
     * Reads the logo over the network on the calling thread. A relative path is resolved against
     * the base URL, so a leading slash replaces the base's path and a full URL in logo replaces
     * the base entirely. A failed connection is only printed and leaves logoBitmap as it was; a
     * stream that can't be decoded sets it to null.
     */
    private void loadLogo(String logo){
        try {
            // The logo value is a path on the backend, whose base URL is the app's setting.
            logoUrl = new URL(new URL(getString(R.string.core_base_url)), logo);
            URLConnection connection = logoUrl.openConnection();
            InputStream inputStream = connection.getInputStream();
            logoBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * With true, the shared bandwidth meter goes to the app's factory; with false, null does. If
     * the application is not an App, or the factory call throws, this returns null.
     */
    private DataSource.Factory buildDataSourceFactory(boolean preventCaching){
        App app;
        DefaultBandwidthMeter meter;
        try {
            app = (App) getApplication();
            if(preventCaching)
                meter = bandwidthMeter;
            else
                meter = null;
            return app.createComponentFactory(meter);
        } catch (Exception ex){
            return null;
        }
    }

    /**
     * Tears down the current player and cancels any pending request before asking again, so a
     * reply for the previous station cannot start after a switch. Retrofit reports a cancelled
     * call through onFailure, which is ignored.
     */
    private void requestStreamUrl(){
        releasePlayer();
        stopSelf();
        if (streamCall != null){
            if(!streamCall.isCanceled())
                streamCall.cancel();
        }
        // With no network, nothing is queued; playback stays stopped until the next start command
        // or broadcast.
        if(!NetworkUtils.isNetworkAvailable(this)){
            Toast.makeText(this, R.string.no_internet_connection,Toast.LENGTH_SHORT).show();
        } else {
            // An error reply (no body, e.g. a station outside the plan) and failures are ignored,
            // leaving playback stopped.
            streamCall = App.apiService.getRadioStream(ApiUtils.getAuthToken(this),radioId);
            streamCall.enqueue(new Callback<DataUrl>() {
                @Override
                public void onResponse(Call<DataUrl> call, Response<DataUrl> response){
                    if (response.body() == null)
                        return;
                    // Retrofit on Android delivers this callback on the main thread, so the player
                    // is built there.
                    streamUrl = response.body().getUrl();
                    startPlayback();
                }
                @Override
                public void onFailure(Call<DataUrl> call, @NonNull Throwable exception){
                }
            });
        }
    }

    /**
     * Builds a new player from streamUrl each time. It releases first, so at most one player and
     * one session exist at a time.
     */
    private void startPlayback(){
        releasePlayer();
        DataSource.Factory dataSourceFactory;
        DefaultRenderersFactory factory;
        StyledPlayerView playerView;
        HlsMediaSource hlsMediaSource;
        dataSourceFactory = buildDataSourceFactory(true);
        // Installed before the first request of the stream, so HTTP requests that consult the
        // default CookieHandler keep cookies from the playlist through to the segment fetches.
        if(CookieHandler.getDefault() != cookieManager)
            CookieHandler.setDefault(cookieManager);
        new DefaultTrackSelector(this);
        factory = new DefaultRenderersFactory(this);
        player = new ExoPlayer.Builder(getBaseContext(),factory).build();
        playerView = new StyledPlayerView(this);
        // Set before prepare, so sound starts as soon as enough has been buffered.
        player.setPlayWhenReady(true);
        // The URL is always wrapped as an HLS source, so a stream in another format ends in
        // onPlayerError.
        hlsMediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(streamUrl));
        // Only the state-change and error callbacks act; every other override is empty.
        player.addListener(new Player.Listener(){
            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason){}
            @Override
            public void onCues(List cues){}
            @Override
            public void onAvailableCommandsChanged(Player.Commands availableCommands){}
            @Override
            public void onTimelineChanged(Timeline timeline, int reason){}
            @Override
            public void onMetadata(Metadata metadata){}
            @Override
            public void onEvents(Player player, Player.Events events){}
            @Override
            public void onRenderedFirstFrame(){}
            @Override
            public void onPositionDiscontinuity(int reason){}
            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled){}
            @Override
            public void onPlayerErrorChanged(final PlaybackException error){}
            @Override
            public void onIsPlayingChanged(boolean isPlaying){}
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState){
                // Ready again: the stream plays, so the restart count starts over.
                if(playbackState == Player.STATE_READY)
                    errorRestarts = 0;
            }
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason){}
            @Override
            public void onIsLoadingChanged(boolean isLoading){}
            @Override
            public void onSurfaceSizeChanged(int width, int height){}
            @Override
            public void onSeekProcessed(){}
            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters){}
            @Override
            public void onTracksChanged(Tracks tracks){}
            @Override
            public void onRepeatModeChanged(int repeatMode){}
            @Override
            public void onLoadingChanged(boolean isLoading){}
            @Override
            public void onVideoSizeChanged(final VideoSize videoSize){}
            @Override
            public void onCues(CueGroup cueGroup){}
            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason){}
            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason){}
            @Override
            public void onPlaybackStateChanged(int playbackState){}
            @Override
            public void onDeviceVolumeChanged(int volume, boolean muted){}
            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata){}
            @Override
            public void onDeviceInfoChanged(DeviceInfo deviceInfo){}
            // An error rebuilds the player at once from the same URL, at most three times in a row;
            // after that the player stays stopped.
            @Override
            public void onPlayerError(final PlaybackException exception){
                // restart playback on an error; an HTTP error also requests a fresh stream URL
                if(++errorRestarts > 3)
                    return;
                releasePlayer();
                startPlayback();
                // The URL is requested again only when errorCode is 0 and the cause is an
                // InvalidResponseCodeException. That request releases the player just rebuilt and
                // waits for the backend reply; other HttpDataSourceExceptions return after the
                // rebuild.
                if(exception.errorCode == 0){
                    if(exception.getCause() instanceof HttpDataSource.HttpDataSourceException){
                        HttpDataSource.HttpDataSourceException ex = (HttpDataSource.HttpDataSourceException) exception.getCause();
                        if(!(ex instanceof HttpDataSource.InvalidResponseCodeException))
                            return;
                        requestStreamUrl();
                        Log.d("Http error",String.valueOf(((HttpDataSource.InvalidResponseCodeException) ex).responseCode));
                    } else {
                        Log.d("Player error -",exception.toString());
                    }
                }
            }
            @Override
            public void onTrackSelectionParametersChanged(final TrackSelectionParameters parameters){}
            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled){}
            @Override
            public void onVolumeChanged(float volume){}
        });
        setupNotification(player);
        playerView.setPlayer(player);
        this.mediaSession = new MediaSessionCompat(this, "RadioService");
        mediaSession.setActive(true);
        // Skip-to-previous and skip-to-next only call the base and log, so they do not change
        // playback.
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                Log.e("Previous", "Previous");
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                Log.e("NEEEEEEEEXT", "NEEEEEEEEXT");
            }
        });


        // Prepared last, after the listener and the notification are attached, so preparation
        // errors and the first state changes reach both.
        player.prepare(hlsMediaSource);
    }

    /**
     * When audio is about to switch to the speaker, for example when headphones are unplugged,
     * playback pauses by clearing playWhenReady. The player is kept, so playing again resumes it.
     */
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            if(player != null)
                player.setPlayWhenReady(false);
        }
    };
    /**
     * API 33 and up accepts an export flag; RECEIVER_NOT_EXPORTED keeps other apps from delivering
     * this action here.
     */
    private void registerNoisyReceiver(){
        int flags;
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            flags = RECEIVER_NOT_EXPORTED;
            registerReceiver(noisyReceiver,intentFilter,flags);
        } else {
            registerReceiver(noisyReceiver,intentFilter);
        }
    }

    /**
     * Stopping also runs onDestroy, which frees the player. If a client is still bound, the
     * service lives on until it unbinds.
     */
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            stopSelf();
        }
    };

    private void registerStopReceiver(){
        int flags;
        IntentFilter intentFilter = new IntentFilter("com.app.tv.foxprimetv.STOPSERVICE");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            flags = RECEIVER_NOT_EXPORTED;
            registerReceiver(stopReceiver,intentFilter,flags);
        }  else {
            registerReceiver(stopReceiver,intentFilter);
        }
    }

    public enum PlaybackStatus {
        PLAYING,
        PAUSED
    }

    /**
     * Switches station from values saved in preferences rather than from the intent.
     * playbackListener is called first without a check, so it must be set before this broadcast
     * arrives.
     */
    private final BroadcastReceiver playNewAudioReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            playbackListener.refreshAdapters();
            radioId = PrefsUtils.getString(getApplicationContext(),"radioId");
            logo = PrefsUtils.getString(getApplicationContext(),"logo");
            stationName = PrefsUtils.getString(getApplicationContext(),"activeRadioStationName");
            loadLogo(logo);
            errorRestarts = 0;
            if(radioId != null){
                // A stored literal "null" counts the same as a missing id, so either one stops the
                // service instead of making a request.
                if(!radioId.equals("null")){
                    requestStreamUrl();
                } else {
                    stopSelf();
                }
            } else {
                stopSelf();
            }
        }
    };
    private void registerPlayNewAudioReceiver(){
        int flags;
        IntentFilter intentFilter = new IntentFilter("com.app.tv.foxprimetv.PlayNewAudio");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            flags = RECEIVER_NOT_EXPORTED;
            registerReceiver(playNewAudioReceiver,intentFilter,flags);
        } else {
            registerReceiver(playNewAudioReceiver,intentFilter);
        }
    }

    /**
     * A null argument is ignored, so the current listener stays in place.
     */
    public void setPlaybackListener(PlaybackListener listener) {
        if(listener != null)
            playbackListener = listener;
    }

    @Override
    public IBinder onBind(Intent intent){
        return binder;
    }

    /**
     * Returning true makes the system call onRebind when clients bind again after all have
     * unbound.
     */
    @Override
    public boolean onUnbind(Intent intent){
        return true;
    }

    @Override
    public void onRebind(Intent intent){
        super.onRebind(intent);
    }

    /**
     * Each receiver is registered once per service life and matched by one unregister in
     * onDestroy.
     */
    @Override
    public void onCreate(){
        super.onCreate();
        registerNoisyReceiver();
        registerPlayNewAudioReceiver();
        registerStopReceiver();
        Log.d("RADIOSERVICE","CREATED");
    }

    /**
     * Each start replaces the station fields from the extras and begins a fresh request.
     * START_NOT_STICKY means the system does not recreate the service after killing it, so no
     * start arrives with a null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        stationName = intent.getStringExtra("activeRadioStationName");
        logo = intent.getStringExtra("logo");
        radioId = intent.getStringExtra("radioId");
        loadLogo(logo);
        errorRestarts = 0;
        requestStreamUrl();
        return START_NOT_STICKY;
    }

    /**
     * Unregisters all three receivers first, so no broadcast can restart playback during teardown.
     * Detaching the player from the notification manager then removes the notification.
     */
    @Override
    public void onDestroy(){
        unregisterReceiver(noisyReceiver);
        unregisterReceiver(playNewAudioReceiver);
        unregisterReceiver(stopReceiver);
        releasePlayer();
        if(notificationManager != null)
            notificationManager.setPlayer(null);
        super.onDestroy();
        Log.d("RADIOSERVICE","DESTROYED");
    }

    /**
     * Does nothing when there is no player, so it can be called repeatedly; the media session is
     * released only together with a player.
     */
    public void releasePlayer(){
        if(player != null){
            player.stop();
            player.release();
            player = null;
            if(mediaSession != null)
                mediaSession.release();
            Log.d("RADIOSERVICE","RELEASED");
        }
    }

    /**
     * Removes the notification by detaching the player, while the player itself keeps playing.
     */
    public void hideNotification(){
        if(notificationManager != null)
            notificationManager.setPlayer(null);
    }
}

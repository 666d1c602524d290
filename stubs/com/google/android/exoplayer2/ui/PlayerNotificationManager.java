// Stand-in for ExoPlayer's PlayerNotificationManager with its Builder, NotificationListener,
// MediaDescriptionAdapter and BitmapCallback. While a player is set, it posts an ongoing notification on the
// channel of the builder (made when missing), with the title, text, large icon and tap intent that the
// description adapter gives, and tells the listener; a large icon handed over later posts it again; setting
// no player cancels it and tells the listener.
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Player;

public final class PlayerNotificationManager {
    private final Context context;
    private final int notificationId;
    private final String channelId;
    private final NotificationListener notificationListener;
    private final MediaDescriptionAdapter mediaDescriptionAdapter;
    private final NotificationManager notificationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Player player;
    private int smallIconId = android.R.drawable.ic_media_play;
    private boolean useChronometer;
    private Notification notification;
    private Bitmap largeIcon;

    private PlayerNotificationManager(Builder builder) {
        context = builder.context;
        notificationId = builder.notificationId;
        channelId = builder.channelId;
        notificationListener = builder.notificationListener;
        mediaDescriptionAdapter = builder.mediaDescriptionAdapter;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static final class Builder {
        private final Context context;
        private final int notificationId;
        private final String channelId;
        private NotificationListener notificationListener;
        private MediaDescriptionAdapter mediaDescriptionAdapter;

        public Builder(Context context, int notificationId, String channelId) {
            this.context = context;
            this.notificationId = notificationId;
            this.channelId = channelId;
        }

        public Builder setNotificationListener(NotificationListener notificationListener) {
            this.notificationListener = notificationListener;
            return this;
        }

        public Builder setMediaDescriptionAdapter(MediaDescriptionAdapter mediaDescriptionAdapter) {
            this.mediaDescriptionAdapter = mediaDescriptionAdapter;
            return this;
        }

        public PlayerNotificationManager build() {
            return new PlayerNotificationManager(this);
        }
    }

    public interface NotificationListener {
        /** The notification was taken away. */
        default void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
        }

        /** The notification was posted or updated. */
        default void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
        }
    }

    /** What the notification tells of the media. */
    public interface MediaDescriptionAdapter {
        PendingIntent createCurrentContentIntent(Player player);

        /** A later bitmap may come through the callback. */
        Bitmap getCurrentLargeIcon(Player player, BitmapCallback callback);

        String getCurrentContentText(Player player);

        String getCurrentContentTitle(Player player);
    }

    public interface BitmapCallback {
        /** Hands over a large icon that was loaded later. */
        void onBitmap(Bitmap bitmap);
    }

    /** Whether the notification offers a fast-forward action: it offers no actions, so nothing changes. */
    public void setUseFastForwardAction(boolean useFastForwardAction) {
    }

    /** Whether the notification shows the time since playback started, as a chronometer. */
    public void setUseChronometer(boolean useChronometer) {
        if (this.useChronometer == useChronometer) return;
        this.useChronometer = useChronometer;
        if (notification != null) post();
    }

    public void setSmallIcon(int smallIconId) {
        if (this.smallIconId == smallIconId) return;
        this.smallIconId = smallIconId;
        if (notification != null) post();
    }

    /** Posts the notification for a player, cancels it for none. */
    public void setPlayer(Player player) {
        // No thread check here; ExoPlayer's requires the main thread and a player on the main
        // looper.
        if (this.player == player) return;
        this.player = player;
        if (player != null) {
            post();
        } else if (notification != null) {
            notificationManager.cancel(notificationId);
            notification = null;
            if (notificationListener != null) notificationListener.onNotificationCancelled(notificationId, false);
        }
    }

    private void post() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(channelId) == null) {
                notificationManager.createNotificationChannel(
                        new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        Bitmap icon = mediaDescriptionAdapter.getCurrentLargeIcon(player, bitmap -> mainHandler.post(() -> {
            if (bitmap != null && bitmap != largeIcon && this.player != null) {
                largeIcon = bitmap;
                post();
            }
        }));
        if (icon != null) largeIcon = icon;
        // Always ongoing here, and the chronometer counts from each post; ExoPlayer's counts from
        // the playback position and is ongoing only while playing.
        notification = builder.setSmallIcon(smallIconId)
                .setContentTitle(mediaDescriptionAdapter.getCurrentContentTitle(player))
                .setContentText(mediaDescriptionAdapter.getCurrentContentText(player))
                .setContentIntent(mediaDescriptionAdapter.createCurrentContentIntent(player))
                .setLargeIcon(largeIcon)
                .setOngoing(true)
                .setShowWhen(useChronometer)
                .setUsesChronometer(useChronometer)
                .setWhen(System.currentTimeMillis())
                .build();
        notificationManager.notify(notificationId, notification);
        if (notificationListener != null) notificationListener.onNotificationPosted(notificationId, notification, true);
    }
}

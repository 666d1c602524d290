// Stand-in for ExoPlayer's PlayerNotificationManager (made-up name v3.h_2) with its Builder (h_2.c_2),
// NotificationListener (h_2.g_2), MediaDescriptionAdapter (h_2.e_2) and BitmapCallback (h_2.b_2). While a
// player is set, it posts an ongoing notification on the channel of the builder (made when missing), with the
// title, text, large icon and tap intent that the description adapter gives, and tells the listener; a large
// icon handed over later posts it again; setting no player cancels it and tells the listener.
package v3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.x1_2;

public final class h_2 {
    private final Context context;
    private final int notificationId;
    private final String channelId;
    private final g_2 notificationListener;
    private final e_2 mediaDescriptionAdapter;
    private final NotificationManager notificationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private x1_2 player;
    private int smallIconId = android.R.drawable.ic_media_play;
    private boolean useChronometer;
    private Notification notification;
    private Bitmap largeIcon;

    private h_2(c_2 builder) {
        context = builder.context;
        notificationId = builder.notificationId;
        channelId = builder.channelId;
        notificationListener = builder.notificationListener;
        mediaDescriptionAdapter = builder.mediaDescriptionAdapter;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static final class c_2 {
        private final Context context;
        private final int notificationId;
        private final String channelId;
        private g_2 notificationListener;
        private e_2 mediaDescriptionAdapter;

        public c_2(Context context, int notificationId, String channelId) {
            this.context = context;
            this.notificationId = notificationId;
            this.channelId = channelId;
        }

        /** setNotificationListener */
        public c_2 b(g_2 notificationListener) {
            this.notificationListener = notificationListener;
            return this;
        }

        /** setMediaDescriptionAdapter */
        public c_2 c(e_2 mediaDescriptionAdapter) {
            this.mediaDescriptionAdapter = mediaDescriptionAdapter;
            return this;
        }

        /** build */
        public h_2 a() {
            return new h_2(this);
        }
    }

    public interface g_2 {
        /** The notification was taken away (onNotificationCancelled). */
        default void a(int notificationId, boolean dismissedByUser) {
        }

        /** The notification was posted or updated (onNotificationPosted). */
        default void b(int notificationId, Notification notification, boolean ongoing) {
        }
    }

    /** What the notification tells of the media. */
    public interface e_2 {
        /** getCurrentContentIntent */
        PendingIntent b(x1_2 player);

        /** getCurrentLargeIcon; a later bitmap may come through the callback */
        Bitmap a(x1_2 player, b_2 callback);

        /** getCurrentContentText */
        String c(x1_2 player);

        /** getCurrentContentTitle */
        String e(x1_2 player);
    }

    public interface b_2 {
        /** Hands over a large icon that was loaded later (onBitmap). */
        void a(Bitmap bitmap);
    }

    /** Whether the notification offers a fast-forward action: it offers no actions, so nothing changes. */
    public void x(boolean useFastForwardAction) {
    }

    /** Whether the notification shows the time since playback started, as a chronometer. */
    public void w(boolean useChronometer) {
        if (this.useChronometer == useChronometer) return;
        this.useChronometer = useChronometer;
        if (notification != null) post();
    }

    /** setSmallIcon */
    public void v(int smallIconId) {
        if (this.smallIconId == smallIconId) return;
        this.smallIconId = smallIconId;
        if (notification != null) post();
    }

    /** setPlayer: posts the notification for a player, cancels it for none. */
    public void u(x1_2 player) {
        if (this.player == player) return;
        this.player = player;
        if (player != null) {
            post();
        } else if (notification != null) {
            notificationManager.cancel(notificationId);
            notification = null;
            if (notificationListener != null) notificationListener.a(notificationId, false);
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
        Bitmap icon = mediaDescriptionAdapter.a(player, bitmap -> mainHandler.post(() -> {
            if (bitmap != null && bitmap != largeIcon && this.player != null) {
                largeIcon = bitmap;
                post();
            }
        }));
        if (icon != null) largeIcon = icon;
        notification = builder.setSmallIcon(smallIconId)
                .setContentTitle(mediaDescriptionAdapter.e(player))
                .setContentText(mediaDescriptionAdapter.c(player))
                .setContentIntent(mediaDescriptionAdapter.b(player))
                .setLargeIcon(largeIcon)
                .setOngoing(true)
                .setShowWhen(useChronometer)
                .setUsesChronometer(useChronometer)
                .setWhen(System.currentTimeMillis())
                .build();
        notificationManager.notify(notificationId, notification);
        if (notificationListener != null) notificationListener.b(notificationId, notification, true);
    }
}

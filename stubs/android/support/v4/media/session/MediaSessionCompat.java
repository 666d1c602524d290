// Stand-in for android.support.v4.media.session.MediaSessionCompat (with its Callback): the media session
// that lets media controllers reach a player. A plain stand-in: it keeps whether it is active and its
// callback until released; no media controller reaches it here.
package android.support.v4.media.session;

import android.content.Context;

public class MediaSessionCompat {
    private boolean active;
    private Callback callback;

    public MediaSessionCompat(Context context, String tag) {
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void release() {
        active = false;
        callback = null;
    }

    public abstract static class Callback {

        public void onSkipToNext() {
        }

        public void onSkipToPrevious() {
        }
    }
}

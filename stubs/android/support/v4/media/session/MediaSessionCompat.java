// Stand-in for android.support.v4.media.session.MediaSessionCompat (with its Callback): the media session
// that lets media controllers reach a player. A plain stand-in: no media controller reaches it here, so it
// keeps neither whether it is active nor its callback.
package android.support.v4.media.session;

import android.content.Context;

public class MediaSessionCompat {

    /**
     * Unlike the library, a null or empty tag is not rejected here.
     */
    public MediaSessionCompat(Context context, String tag) {
    }

    public void setActive(boolean active) {
    }

    public void setCallback(Callback callback) {
    }

    public void release() {
    }

    public abstract static class Callback {

        public void onSkipToNext() {
        }

        public void onSkipToPrevious() {
        }
    }
}

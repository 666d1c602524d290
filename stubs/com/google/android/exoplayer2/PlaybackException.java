// Stand-in for ExoPlayer's PlaybackException: why playback failed. The player stand-in gives errorCode 0 to
// an error in loading the media (the code the callers test for), with the load error as the cause.
package com.google.android.exoplayer2;

public class PlaybackException extends Exception {
    public final int errorCode;

    public PlaybackException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}

package app.guide;

import android.view.ScaleGestureDetector;

import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Pinch zoom of the player: spreading two fingers enlarges the picture up to MAX_ZOOM times, pinching
 * shrinks it back, never below its normal size. The parent cuts off what grows past its edges.
 */
public class PlayerZoomListener implements ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_ZOOM = 3f;

    private final StyledPlayerView playerView;
    private float zoom = 1f;

    public PlayerZoomListener(StyledPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        zoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), MAX_ZOOM));
        playerView.setScaleX(zoom);
        playerView.setScaleY(zoom);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}

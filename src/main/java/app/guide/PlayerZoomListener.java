package app.guide;

import android.view.ScaleGestureDetector;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Pinch zoom of the player: spreading two fingers makes the picture fill the view (cropping its
 * edges), pinching shows it whole again.
 */
public class PlayerZoomListener implements ScaleGestureDetector.OnScaleGestureListener {

    private final StyledPlayerView playerView;

    public PlayerZoomListener(StyledPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // A factor of exactly 1 keeps the current mode. Any spread above 1 switches at once, with
        // no threshold.
        if (detector.getScaleFactor() > 1f) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        } else if (detector.getScaleFactor() < 1f) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
        // Returning true consumes the factor, so each call compares with the previous event, not
        // with the start of the gesture.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning false here would make the detector ignore the rest of the gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}

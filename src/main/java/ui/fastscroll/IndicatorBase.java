package ui.fastscroll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Supplies a fast scroller's views, the track with its handle and the bubble that shows the
 * position text, and the animators that the handle's grab and release drive.
 */
public abstract class IndicatorBase {

    /**
     * The axis the scroller moves along.
     */
    public interface Orientation {
        boolean isVertical();
    }

    private Context context;
    private Orientation orientation;

    // Made when first needed, since the show animator works on the bubble view created before it.
    private IndicatorAnimator showAnimator;
    /**
     * Follows the same rule: it is created on the first grab or release, after the views exist.
     */
    private IndicatorAnimator hideAnimator;

    /**
     * The scroller calls this before it asks for any view.
     */
    public void attach(Context context, Orientation orientation) {
        // Animators are not reset here, so animators made after an earlier attach stay in use
        // after a new one.
        this.context = context;
        this.orientation = orientation;
    }

    protected Context getContext() {
        return context;
    }

    protected Orientation getOrientation() {
        return orientation;
    }

    public abstract View createTrackView(ViewGroup parent);

    public abstract View createBubbleView(ViewGroup parent);

    public abstract TextView getBubbleTextView();

    /**
     * Where the bubble sits relative to the handle, along the scroll axis.
     */
    public abstract int getOffset();

    /**
     * Either animator may be null when its view is not animated.
     */
    protected abstract IndicatorAnimator createShowAnimator();

    protected abstract IndicatorAnimator createHideAnimator();

    public void onHandleGrabbed() {
        // Goes through the getter, which creates the animator on first use; the field is read only
        // after that.
        if (getShowAnimator() != null) {
            showAnimator.onHandleGrabbed();
        }
        if (getHideAnimator() != null) {
            hideAnimator.onHandleGrabbed();
        }
    }

    public void onHandleReleased() {
        if (getShowAnimator() != null) {
            showAnimator.onHandleReleased();
        }
        if (getHideAnimator() != null) {
            hideAnimator.onHandleReleased();
        }
    }

    private IndicatorAnimator getShowAnimator() {
        // A null result is not remembered, so createShowAnimator runs again on every grab and
        // release until it returns an animator.
        if (showAnimator == null) {
            showAnimator = createShowAnimator();
        }
        return showAnimator;
    }

    private IndicatorAnimator getHideAnimator() {
        if (hideAnimator == null) {
            hideAnimator = createHideAnimator();
        }
        return hideAnimator;
    }
}

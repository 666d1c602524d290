package ui.fastscroll;

/**
 * Shows the view while the handle is held and hides it, after the animator's delay, once the
 * handle is let go.
 */
public class PivotShowAnimator implements IndicatorAnimator {

    protected final PivotAnimator animator;

    public PivotShowAnimator(PivotAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onHandleGrabbed() {
        // Called on every grab, even while the view is already shown. PivotAnimator decides what a
        // repeat does.
        animator.show();
    }

    @Override
    public void onHandleReleased() {
        animator.hide();
    }
}

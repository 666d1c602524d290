package ui.fastscroll;

/**
 * Animates one of the indicator's views as the user grabs and releases the scroll handle.
 */
public interface IndicatorAnimator {

    /**
     * IndicatorBase calls these only on animators it could create, and skips null ones.
     */
    void onHandleGrabbed();

    void onHandleReleased();
}

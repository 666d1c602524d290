// Stand-in for the RecyclerView snap helper (AndroidX RecyclerView's SnapHelper). Once attached with
// attachToRecyclerView, the list settles after each drag or fling with the item nearest to its start edge aligned to
// that edge.
package androidx.recyclerview.widget;

public abstract class SnapHelper {

    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener snapListener = new RecyclerView.OnScrollListener() {
        private boolean scrolled;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                snap();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                scrolled = true;
            }
        }
    };

    /** Attaches the helper to the list, or detaches it when given null. */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(snapListener);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            // Unlike AndroidX, no fling listener is set, so flings never snap early and attaching
            // never throws for an existing fling listener.
            recyclerView.addOnScrollListener(snapListener);
        }
    }

    private void snap() {
        int distance = recyclerView.distanceToNearestItemStart();
        if (distance != 0) {
            // The list takes the component along its own axis.
            recyclerView.smoothScrollBy(distance, distance);
        }
    }
}

package widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for a paged grid: asks for the next page when the last rows come into view, and
 * reports when the list has been scrolled far enough down (onHide) or back up (onShow) for the
 * controls above it to slide away or come back.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    // Rows left below the last visible item when the next page is asked for.
    private static final int VISIBLE_THRESHOLD_ROWS = 3;
    // Pixels scrolled in one direction before onHide or onShow is reported.
    private static final int HIDE_THRESHOLD = 20;

    GridLayoutManager layoutManager;
    /**
     * Pages handed to onLoadMore count from 1. A value of 0 means only the first load has been
     * made.
     */
    int currentPage = 0;
    int previousTotalItemCount = 0;
    // True while a page is on its way; it ends when the item count grows.
    boolean loading = true;
    int scrolledDistance = 0;
    boolean controlsVisible = true;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // The list was emptied: start again from the first page.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            // A list cut to empty waits for its first page. A list cut but not emptied can ask for
            // more at once.
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // With 3 columns this asks once the last visible item is within 9 of the end: position 51
        // of 60 gives 51 + 9 = 60 >= 60.
        if (!loading && lastVisibleItemPosition != RecyclerView.NO_POSITION
                && lastVisibleItemPosition + VISIBLE_THRESHOLD_ROWS * layoutManager.getSpanCount() >= totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount, view);
        }

        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Added after the checks above, so onHide or onShow comes one scroll event after the
        // distance passes 20.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}

// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView): places the items one
// after another, in a column (VERTICAL) or a row (HORIZONTAL), and scrolls along that axis.
package androidx.recyclerview.widget;

import android.content.Context;

import java.util.List;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        // reverseLayout is ignored here. AndroidX lays the items out from the end when it is true.
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    /** The adapter position of the first item at least partly inside the list, or NO_POSITION. */
    public int findFirstVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.findFirstVisiblePosition();
    }

    /** The adapter position of the last item at least partly inside the list, or NO_POSITION. */
    public int findLastVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.findLastVisiblePosition();
    }

    /** Items per line: one here, the span count in a grid. */
    int itemsPerLine() {
        return 1;
    }

    @Override
    boolean isVertical() {
        return orientation == VERTICAL;
    }

    @Override
    int[] layoutItems(RecyclerView recyclerView, List<RecyclerView.ViewHolder> holders, int crossSpace, boolean bounded) {
        boolean vertical = isVertical();
        int perLine = itemsPerLine();
        int cell = bounded ? crossSpace / perLine : 0;
        int lineStart = 0;
        int widest = 0;
        for (int first = 0; first < holders.size(); first += perLine) {
            int end = Math.min(holders.size(), first + perLine);
            int lineSize = 0;
            for (int i = first; i < end; i++) {
                lineSize = Math.max(lineSize, recyclerView.measureItem(holders.get(i), cell, bounded, vertical));
            }
            int crossStart = 0;
            for (int i = first; i < end; i++) {
                RecyclerView.ViewHolder holder = holders.get(i);
                recyclerView.placeItem(holder, lineStart, crossStart, vertical);
                int size = recyclerView.decoratedCrossSize(holder, vertical);
                widest = Math.max(widest, crossStart + size);
                crossStart += bounded ? cell : size;
            }
            lineStart += lineSize;
        }
        return new int[] {lineStart, widest};
    }
}

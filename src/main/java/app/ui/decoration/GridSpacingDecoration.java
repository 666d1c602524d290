package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid of spanCount columns. With includeEdge the same spacing
 * is also kept along the outer edges; without it only the gaps between cells get it.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    int spanCount;
    int spacing;
    boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            // A view being removed has no adapter position, so it gets no spacing.
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Deriving the column from the position assumes every item spans exactly one cell.
        int column = position % spanCount;

        if (includeEdge) {
            // Example with spanCount 3 and spacing 12: left is 12, 8, 4 and right is 4, 8, 12 for
            // columns 0 to 2. Every gap and both edges come to 12.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            // The same example here: left is 0, 4, 8 and right is 8, 4, 0. The gaps are 12 and the
            // edges are 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) outRect.top = spacing;
        }
    }
}

/*
 * Draws a header over the top of a RecyclerView for the section of its topmost visible child,
 * using StickyHeaderAdapter callbacks to find, inflate and bind it. On every draw pass, onDrawOver
 * builds the header anew and measures it, which records headerHeight. It then looks for a child
 * crossing the header's bottom edge, a step that reads headerHeight, so measuring must come first.
 * When that child is another header, the sticky header is drawn shifted up so that its bottom
 * meets that child's top; otherwise it sits at the top edge.
 */
package app.guide;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    /**
     * Measured height of the header built in the current pass; findOverlappingChild reads it after
     * measureAndLayout sets it.
     */
    private int headerHeight;

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * All positions here are adapter positions; getHeaderPositionForItem maps any item to the
     * position of its section's header.
     */
    public interface StickyHeaderAdapter {
        int getHeaderPositionForItem(int itemPosition);
        int getHeaderLayoutId(int headerPosition);
        void bindHeaderData(View header, int headerPosition);
        boolean isHeaderPosition(int position);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Child 0 is the topmost laid-out child, so its section decides which header sticks.
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }

        int topChildPosition = parent.getChildAdapterPosition(topChild);
        // A child without an adapter position, such as one being removed, gives no section, so
        // nothing is drawn this pass.
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int headerPosition = adapter.getHeaderPositionForItem(topChildPosition);
        View currentHeader = createHeaderView(headerPosition, parent);
        measureAndLayout(parent, currentHeader);

        View childInContact = findOverlappingChild(parent, currentHeader.getBottom(), headerPosition);

        if (childInContact != null && adapter.isHeaderPosition(parent.getChildAdapterPosition(childInContact))) {
            drawPushedHeader(c, currentHeader, childInContact);
        } else {
            drawHeader(c, currentHeader);
        }
    }

    private View createHeaderView(int headerPosition, RecyclerView parent) {
        int layoutResId = adapter.getHeaderLayoutId(headerPosition);
        View header = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        adapter.bindHeaderData(header, headerPosition);
        return header;
    }

    private void measureAndLayout(RecyclerView parent, View header) {
        // The width is fixed to the list's width and the height is left unspecified, so after
        // padding the header gets the height its layout params ask for.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidthSpec = ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                header.getLayoutParams().width
        );
        int childHeightSpec = ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                header.getLayoutParams().height
        );

        header.measure(childWidthSpec, childHeightSpec);
        // Laid out at the origin; where it appears is set later by translating the canvas.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        headerHeight = header.getMeasuredHeight();
    }

    private View findOverlappingChild(RecyclerView parent, int headerBottom, int currentHeaderPosition) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childAdjustment = 0;
            // Every header child but the current header itself (by adapter position) is adjusted.
            if (currentHeaderPosition != parent.getChildAdapterPosition(child) && adapter.isHeaderPosition(parent.getChildAdapterPosition(child))) {
                // Other headers count as if they had the sticky header's height: a 40 px header
                // under a 60 px sticky one has its bottom moved down by 20.
                childAdjustment = headerHeight - child.getHeight();
            }
            int childBottom = child.getTop() > 0 ? child.getBottom() + childAdjustment : child.getBottom();
            // The chosen child straddles the header's bottom edge: its top is at or above it and
            // its adjusted bottom is below it.
            if (childBottom > headerBottom && child.getTop() <= headerBottom) {
                return child;
            }
        }
        return null;
    }

    private void drawHeader(Canvas c, View header) {
        c.save();
        c.translate(0, 0);
        header.draw(c);
        c.restore();
    }

    private void drawPushedHeader(Canvas c, View currentHeader, View contactChild) {
        c.save();
        // Example: a 60 px header and a next header whose top is at 40 give a shift of -20, so the
        // two meet edge to edge.
        c.translate(0, contactChild.getTop() - currentHeader.getHeight());
        currentHeader.draw(c);
        c.restore();
    }
}

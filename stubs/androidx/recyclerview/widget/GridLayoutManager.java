// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX RecyclerView): a linear layout whose
// lines hold spanCount items of equal cell size, across the scroll axis.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayoutManager extends LinearLayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
    }

    /** Reads android:orientation and spanCount from the attributes (a vertical single column by default). */
    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, intAttribute(attrs, "spanCount", 1), intAttribute(attrs, "orientation", VERTICAL), false);
    }

    private static int intAttribute(AttributeSet attrs, String name, int fallback) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeIntValue(i, fallback);
                }
            }
        }
        return fallback;
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    int itemsPerLine() {
        // Every item takes one span here. AndroidX can widen items through a SpanSizeLookup.
        return spanCount;
    }
}

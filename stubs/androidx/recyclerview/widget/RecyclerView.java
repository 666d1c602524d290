// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView): a framework ViewGroup that
// creates and binds one view holder per adapter item (holders are reused when the data is rebound, there is no
// recycling pool), lets its layout manager place them in lines, attaches only the items inside the viewport as
// children, and scrolls by touch, fling, scrollToPosition and smoothScrollBy. Item decorations give insets and
// draw under and over the children; scroll listeners hear every scroll and state change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter<?> adapter;
    private LayoutManager layout;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final State state = new State();
    private final Rect decorationOffsets = new Rect();

    // One holder per adapter position.
    private ArrayList<ViewHolder> holders = new ArrayList<>();
    private boolean updatesPending;
    private boolean rebindAll;

    // Scroll offset along the layout's axis, in pixels from the start of the content.
    private int scrollOffset;
    private int contentExtent;
    private int pendingScrollPosition = NO_POSITION;
    private int firstVisible = NO_POSITION;
    private int lastVisible = NO_POSITION;

    private int scrollState = SCROLL_STATE_IDLE;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float downPosition;
    private float lastPosition;

    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollByInternal(scroller.getCurrX() - scrollOffset);
                if (!scroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            setScrollState(SCROLL_STATE_IDLE);
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(this);
        }
        for (ViewHolder holder : holders) {
            dropHolder(holder);
        }
        holders = new ArrayList<>();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observers.add(this);
        }
        rebindAll = true;
        markUpdated();
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) {
            this.layout.recyclerView = null;
        }
        this.layout = layout;
        if (layout != null) {
            // The library throws IllegalArgumentException when the layout manager is already
            // attached to another RecyclerView. This stub has no such check: it takes the manager
            // over, and the other list keeps its own reference to it.
            layout.recyclerView = this;
        }
        requestLayout();
    }

    /** Only whole-list changes reach the list, and those are not animated. */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        // The library rejects a decoration added while the list is computing a layout or
        // scrolling, and throws IllegalStateException. This stub adds it at any time.
        decorations.add(decoration);
        requestLayout();
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decoration) {
        decorations.remove(decoration);
        requestLayout();
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    /** Scrolls the least distance that shows the item, once the list is laid out. */
    public void scrollToPosition(int position) {
        stopScroll();
        pendingScrollPosition = position;
        requestLayout();
    }

    public void smoothScrollBy(int dx, int dy) {
        if (layout == null) {
            return;
        }
        int delta = layout.isVertical() ? dy : dx;
        if (delta == 0) {
            return;
        }
        scroller.startScroll(scrollOffset, 0, delta, 0);
        setScrollState(SCROLL_STATE_SETTLING);
        postOnAnimation(settle);
    }

    private void stopScroll() {
        scroller.abortAnimation();
        removeCallbacks(settle);
        setScrollState(SCROLL_STATE_IDLE);
    }

    /** The adapter position of the item shown by this child, or NO_POSITION. */
    public int getChildAdapterPosition(View child) {
        // The library throws IllegalArgumentException for a view whose parent is another view.
        // This stub never checks the parent: it reads the holder from the layout params and gives
        // NO_POSITION only when the params carry none.
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof LayoutParams && ((LayoutParams) params).holder != null) {
            return ((LayoutParams) params).holder.getAdapterPosition();
        }
        return NO_POSITION;
    }

    /** The child's bounds widened by its margins and by the insets of the item decorations. */
    public void getDecoratedBoundsWithMargins(View child, Rect outBounds) {
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        Rect insets = params.holder != null ? params.holder.insets : new Rect();
        outBounds.set(child.getLeft() - insets.left - params.leftMargin,
                child.getTop() - insets.top - params.topMargin,
                child.getRight() + insets.right + params.rightMargin,
                child.getBottom() + insets.bottom + params.bottomMargin);
    }

    // ---- adapter notifications ----

    void dataSetChanged() {
        rebindAll = true;
        markUpdated();
    }

    private void markUpdated() {
        updatesPending = true;
        requestLayout();
        invalidate();
    }

    /** Brings the holders in line with the adapter: creates, rebinds and drops them. */
    @SuppressWarnings("unchecked")
    private void processUpdates() {
        if (!updatesPending) {
            return;
        }
        updatesPending = false;
        Adapter<ViewHolder> adapter = (Adapter<ViewHolder>) this.adapter;
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (rebindAll || holders.size() != count) {
            rebindAll = false;
            HashMap<Integer, ArrayDeque<ViewHolder>> pool = new HashMap<>();
            for (ViewHolder holder : holders) {
                pool.computeIfAbsent(holder.viewType, type -> new ArrayDeque<>()).add(holder);
            }
            ArrayList<ViewHolder> fresh = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                int type = adapter.getItemViewType(i);
                ArrayDeque<ViewHolder> reusable = pool.get(type);
                ViewHolder holder = reusable != null ? reusable.poll() : null;
                fresh.add(holder != null ? holder : createHolder(adapter, type));
            }
            for (ArrayDeque<ViewHolder> unused : pool.values()) {
                for (ViewHolder holder : unused) {
                    dropHolder(holder);
                }
            }
            holders = fresh;
            for (int i = 0; i < count; i++) {
                bindHolder(adapter, holders.get(i), i);
            }
        }
    }

    private ViewHolder createHolder(Adapter<ViewHolder> adapter, int type) {
        ViewHolder holder = adapter.onCreateViewHolder(this, type);
        holder.viewType = type;
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        LayoutParams own;
        if (params == null) {
            own = (LayoutParams) generateDefaultLayoutParams();
        } else if (params instanceof LayoutParams) {
            own = (LayoutParams) params;
        } else {
            own = (LayoutParams) generateLayoutParams(params);
        }
        own.holder = holder;
        holder.itemView.setLayoutParams(own);
        return holder;
    }

    private void bindHolder(Adapter<ViewHolder> adapter, ViewHolder holder, int position) {
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
    }

    private void dropHolder(ViewHolder holder) {
        if (holder.itemView.getParent() == this) {
            removeViewInLayout(holder.itemView);
        }
        holder.position = NO_POSITION;
    }

    // ---- measuring and layout (the layout manager decides the lines) ----

    /** Measures one item inside a cell of the given cross size; returns its decorated size along the axis. */
    int measureItem(ViewHolder holder, int cellSize, boolean cellBounded, boolean vertical) {
        View view = holder.itemView;
        Rect insets = holder.insets;
        insets.setEmpty();
        for (ItemDecoration decoration : decorations) {
            decorationOffsets.setEmpty();
            decoration.getItemOffsets(decorationOffsets, view, this, state);
            insets.left += decorationOffsets.left;
            insets.top += decorationOffsets.top;
            insets.right += decorationOffsets.right;
            insets.bottom += decorationOffsets.bottom;
        }
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        int usedWidth = insets.left + insets.right + params.leftMargin + params.rightMargin;
        int usedHeight = insets.top + insets.bottom + params.topMargin + params.bottomMargin;
        int cross = MeasureSpec.makeMeasureSpec(cellSize, cellBounded ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
        int along = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(getChildMeasureSpec(vertical ? cross : along, usedWidth, params.width),
                getChildMeasureSpec(vertical ? along : cross, usedHeight, params.height));
        return vertical ? view.getMeasuredHeight() + usedHeight : view.getMeasuredWidth() + usedWidth;
    }

    /** Decorated size of a measured item across the axis. */
    int decoratedCrossSize(ViewHolder holder, boolean vertical) {
        LayoutParams params = (LayoutParams) holder.itemView.getLayoutParams();
        Rect insets = holder.insets;
        return vertical
                ? holder.itemView.getMeasuredWidth() + insets.left + insets.right + params.leftMargin + params.rightMargin
                : holder.itemView.getMeasuredHeight() + insets.top + insets.bottom + params.topMargin + params.bottomMargin;
    }

    /** Places a measured item with its decorated corner at (lineStart, crossStart) in content coordinates. */
    void placeItem(ViewHolder holder, int lineStart, int crossStart, boolean vertical) {
        View view = holder.itemView;
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        int x = vertical ? crossStart : lineStart;
        int y = vertical ? lineStart : crossStart;
        holder.left = x + holder.insets.left + params.leftMargin;
        holder.top = y + holder.insets.top + params.topMargin;
        holder.right = holder.left + view.getMeasuredWidth();
        holder.bottom = holder.top + view.getMeasuredHeight();
        holder.mainStart = lineStart;
        holder.mainEnd = vertical
                ? holder.bottom + holder.insets.bottom + params.bottomMargin
                : holder.right + holder.insets.right + params.rightMargin;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        processUpdates();
        if (layout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        boolean vertical = layout.isVertical();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossSize = MeasureSpec.getSize(crossSpec);
        boolean bounded = crossMode != MeasureSpec.UNSPECIFIED;

        int[] extents = layout.layoutItems(this, holders, Math.max(0, crossSize - crossPadding), bounded);
        contentExtent = extents[0];

        int crossMeasured = crossMode == MeasureSpec.EXACTLY ? crossSize
                : crossMode == MeasureSpec.AT_MOST ? Math.min(crossSize, extents[1] + crossPadding)
                : extents[1] + crossPadding;
        int mainMode = MeasureSpec.getMode(mainSpec);
        int mainSize = MeasureSpec.getSize(mainSpec);
        int mainMeasured = mainMode == MeasureSpec.EXACTLY ? mainSize
                : mainMode == MeasureSpec.AT_MOST ? Math.min(mainSize, contentExtent + mainPadding)
                : contentExtent + mainPadding;
        if (vertical) {
            setMeasuredDimension(crossMeasured, mainMeasured);
        } else {
            setMeasuredDimension(mainMeasured, crossMeasured);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null) {
            return;
        }
        if (updatesPending) {
            measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        if (pendingScrollPosition != NO_POSITION) {
            ViewHolder target = pendingScrollPosition < holders.size() ? holders.get(pendingScrollPosition) : null;
            if (target != null) {
                int viewport = viewportSize();
                if (target.mainStart < scrollOffset) {
                    scrollOffset = target.mainStart;
                } else if (target.mainEnd > scrollOffset + viewport) {
                    scrollOffset = Math.min(target.mainStart, target.mainEnd - viewport);
                }
            }
            pendingScrollPosition = NO_POSITION;
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScrollOffset()));
        int oldFirst = firstVisible;
        int oldLast = lastVisible;
        placeChildren();
        if (oldFirst != firstVisible || oldLast != lastVisible) {
            dispatchOnScrolled(0, 0);
        }
    }

    private int viewportSize() {
        return layout.isVertical()
                ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int maxScrollOffset() {
        return Math.max(0, contentExtent - viewportSize());
    }

    /** Attaches the items inside the viewport in position order, lays them out, and detaches the rest. */
    private void placeChildren() {
        boolean vertical = layout.isVertical();
        int viewport = viewportSize();
        int dx = getPaddingLeft() - (vertical ? 0 : scrollOffset);
        int dy = getPaddingTop() - (vertical ? scrollOffset : 0);
        int index = 0;
        firstVisible = NO_POSITION;
        lastVisible = NO_POSITION;
        for (int i = 0; i < holders.size(); i++) {
            ViewHolder holder = holders.get(i);
            View view = holder.itemView;
            boolean visible = holder.mainEnd > scrollOffset && holder.mainStart < scrollOffset + viewport;
            if (visible) {
                if (view.getParent() == this && indexOfChild(view) != index) {
                    removeViewInLayout(view);
                }
                if (view.getParent() != this) {
                    addViewInLayout(view, index, view.getLayoutParams(), true);
                }
                index++;
                view.layout(holder.left + dx, holder.top + dy, holder.right + dx, holder.bottom + dy);
                if (firstVisible == NO_POSITION) {
                    firstVisible = i;
                }
                lastVisible = i;
            } else if (view.getParent() == this) {
                removeViewInLayout(view);
            }
        }
        invalidate();
    }

    int findFirstVisiblePosition() {
        return firstVisible;
    }

    int findLastVisiblePosition() {
        return lastVisible;
    }

    /** Distance from the start edge to the start of the item nearest to it, for snapping. */
    int distanceToNearestItemStart() {
        int best = 0;
        boolean found = false;
        for (int i = Math.max(0, firstVisible); i <= lastVisible && i < holders.size(); i++) {
            int distance = holders.get(i).mainStart - scrollOffset;
            if (!found || Math.abs(distance) < Math.abs(best)) {
                best = distance;
                found = true;
            }
        }
        return best;
    }

    // ---- scrolling ----

    private int scrollByInternal(int delta) {
        int target = Math.max(0, Math.min(scrollOffset + delta, maxScrollOffset()));
        int moved = target - scrollOffset;
        if (moved == 0) {
            return 0;
        }
        scrollOffset = target;
        placeChildren();
        if (layout.isVertical()) {
            dispatchOnScrolled(0, moved);
        } else {
            dispatchOnScrolled(moved, 0);
        }
        return moved;
    }

    private void dispatchOnScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private void setScrollState(int newState) {
        if (newState == scrollState) {
            return;
        }
        scrollState = newState;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, newState);
        }
    }

    private boolean canScrollAlongAxis() {
        return layout != null && (layout.isVertical() ? layout.canScrollVertically() : layout.canScrollHorizontally());
    }

    private float axisPosition(MotionEvent event) {
        return layout.isVertical() ? event.getY() : event.getX();
    }

    private void startDragging(float position) {
        lastPosition = position;
        setScrollState(SCROLL_STATE_DRAGGING);
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canScrollAlongAxis()) {
            return false;
        }
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = axisPosition(event);
                lastPosition = downPosition;
                if (scrollState == SCROLL_STATE_SETTLING) {
                    scroller.abortAnimation();
                    removeCallbacks(settle);
                    startDragging(downPosition);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && Math.abs(axisPosition(event) - downPosition) > touchSlop) {
                    startDragging(axisPosition(event));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;
        }
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScrollAlongAxis()) {
            return false;
        }
        trackVelocity(event);
        float position = axisPosition(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = position;
                lastPosition = position;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && Math.abs(position - downPosition) > touchSlop) {
                    startDragging(position);
                }
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    scrollByInternal(Math.round(lastPosition - position));
                    lastPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = layout.isVertical() ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity();
                releaseVelocityTracker();
                if (scrollState == SCROLL_STATE_DRAGGING && Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(scrollOffset, 0, Math.round(-velocity), 0, 0, maxScrollOffset(), 0, 0);
                    setScrollState(SCROLL_STATE_SETTLING);
                    postOnAnimation(settle);
                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return true;
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDrawOver(canvas, this, state);
        }
    }

    // ---- layout params ----

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // The library takes default params from the layout manager and throws
        // IllegalStateException when none is set. This stub always gives WRAP_CONTENT in both
        // directions, whatever the manager.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof MarginLayoutParams
                ? new LayoutParams((MarginLayoutParams) params) : new LayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder holder;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    // ---- nested types ----

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(observers)) {
                recyclerView.dataSetChanged();
            }
        }

    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;
        final Rect insets = new Rect();
        int left;
        int top;
        int right;
        int bottom;
        int mainStart;
        int mainEnd;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The item's position in the adapter; NO_POSITION once dropped. */
        public final int getAdapterPosition() {
            // After notifyDataSetChanged, the library gives NO_POSITION until the next layout.
            // This stub keeps returning the last bound position until processUpdates rebinds the
            // holder during the next measure.
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        /** The number of items in the adapter of the list this manager lays out. */
        public int getItemCount() {
            return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
        }

        abstract boolean isVertical();

        /**
         * Measures and places every holder in content coordinates; returns the content size along the axis
         * and the widest line across it.
         */
        abstract int[] layoutItems(RecyclerView recyclerView, List<ViewHolder> holders, int crossSpace, boolean bounded);
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemAnimator {
    }

    public static class State {
    }
}

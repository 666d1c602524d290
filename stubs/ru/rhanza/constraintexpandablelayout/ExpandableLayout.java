// Stand-in for ru.rhanza.constraintexpandablelayout.ExpandableLayout (ConstraintExpandableLayout): a layout that
// shows its whole content when expanded and only its top part, android:minHeight tall, when collapsed,
// animating its height between the two. It starts collapsed when android:minHeight is set, expanded otherwise
// (a layout that would collapse to nothing starts open).
package ru.rhanza.constraintexpandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ExpandableLayout extends ConstraintLayout {

    private static final long DURATION = 300;

    private boolean expanded;
    private int fullHeight;
    // Height while animating; -1 when the state alone decides.
    private int shownHeight = -1;
    private ValueAnimator animator;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        expanded = getMinimumHeight() == 0;
    }

    /** Shows the whole content; forced runs even when already expanded. */
    public void expand(boolean withAnimation, boolean forced) {
        if (expanded && !forced) {
            return;
        }
        expanded = true;
        animateHeight(fullHeight, withAnimation);
    }

    /** Shows only the collapsed height; forced runs even when already collapsed. */
    public void collapse(boolean withAnimation, boolean forced) {
        if (!expanded && !forced) {
            return;
        }
        expanded = false;
        animateHeight(Math.min(fullHeight, getMinimumHeight()), withAnimation);
    }

    private void animateHeight(int target, boolean withAnimation) {
        if (animator != null) {
            animator.cancel();
        }
        int from = getHeight();
        if (!withAnimation || !isLaidOut() || from == target) {
            shownHeight = -1;
            requestLayout();
            return;
        }
        animator = ValueAnimator.ofInt(from, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            shownHeight = (int) animation.getAnimatedValue();
            requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    shownHeight = -1;
                    requestLayout();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        fullHeight = getMeasuredHeight();
        int shown = shownHeight >= 0 ? Math.min(fullHeight, shownHeight)
                : expanded ? fullHeight : Math.min(fullHeight, getMinimumHeight());
        setMeasuredDimension(getMeasuredWidth(), resolveSize(shown, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The children keep the places they have in the whole content; the layout's bounds clip them.
        super.onLayout(changed, left, top, right, top + fullHeight);
    }
}

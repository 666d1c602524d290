/*
 * Shows and hides a view with inflated animator sets that scale around a pivot, given as fractions
 * of the view's measured size. show cancels any pending hide and replays the show animation only
 * if the view is invisible. hide starts the delayed hide animation, and its listener makes the
 * view invisible only when that animation runs to the end. Instances come from a builder that
 * holds the resource, delay and pivot defaults.
 */
package ui.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import com.app.tv.mediacasttv.R;

public class PivotAnimator {

    protected final View target;

    protected AnimatorSet showAnimator;
    protected AnimatorSet hideAnimator;

    private float pivotXFraction;
    private float pivotYFraction;

    protected PivotAnimator(final View view, int showAnimatorRes, int hideAnimatorRes, float pivotXFraction, float pivotYFraction, int startDelay){
        this.target = view;
        this.pivotXFraction = pivotXFraction;
        this.pivotYFraction = pivotYFraction;

        hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), hideAnimatorRes);
        // The start delay applies only to hide, so a show that follows soon after can cancel the
        // hide before anything moves.
        hideAnimator.setStartDelay(startDelay);
        hideAnimator.setTarget(view);

        showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), showAnimatorRes);
        showAnimator.setTarget(view);

        hideAnimator.addListener(new AnimatorListenerAdapter() {

            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A cancel also delivers onAnimationEnd, so the flag stops a cancelled hide from
                // hiding the view; it is then cleared for the next run.
                if (cancelled == false)
                    view.setVisibility(View.INVISIBLE);
                cancelled = false;
            }
        });

        // The measured size may still be 0 here, so the pivot is recomputed before each animation
        // starts.
        updatePivot();
    }

    public void hide() {
        updatePivot();
        hideAnimator.start();
    }

    public void show() {
        hideAnimator.cancel();
        if (target.getVisibility() == View.INVISIBLE) {
            target.setVisibility(View.VISIBLE);
            updatePivot();
            showAnimator.start();
        }
    }

    protected void updatePivot() {
        // Example: a measured width of 80 px with a fraction of 1 gives a pivotX of 80, the right
        // edge.
        target.setPivotX(target.getMeasuredWidth() * pivotXFraction);
        target.setPivotY(target.getMeasuredHeight() * pivotYFraction);
    }

    public static class AnimatorBuilder extends AbstractBuilder<PivotAnimator> {

        public AnimatorBuilder(View view) {
            super(view);
        }

        @Override
        public PivotAnimator build() {
            return new PivotAnimator(view, showAnimatorRes, hideAnimatorRes, pivotX, pivotY, startDelay);
        }

    }

    public abstract static class AbstractBuilder<T extends PivotAnimator> {

        protected int showAnimatorRes = R.animator.fastscroll__default_show;
        protected int hideAnimatorRes = R.animator.fastscroll__default_hide;
        /**
         * Delay in milliseconds before the hide animation begins.
         */
        protected int startDelay = 1000;
        protected final View view;

        /**
         * A value of 0.5 centers the pivot on that axis.
         */
        protected float pivotX = 0.5f;
        protected float pivotY = 0.5f;

        public AbstractBuilder(View view){
            this.view = view;
        }

        public AbstractBuilder<T> setPivotX(float pivotX){
            this.pivotX = pivotX;
            return this;
        }

        public AbstractBuilder<T> setPivotY(float pivotY){
            this.pivotY = pivotY;
            return this;
        }

        public abstract T build();

    }


}

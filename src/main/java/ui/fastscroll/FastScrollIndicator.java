/*
 * Supplies the track and bubble views for a fast-scroll indicator and places the bubble relative
 * to the track along the orientation from the base class. createTrackView and createBubbleView
 * must run before getOffset, getBubbleTextView or createShowAnimator, because those read the
 * stored views.
 */
package ui.fastscroll;

import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.tv.mediacasttv.R;

public class FastScrollIndicator extends IndicatorBase {

    protected View bubbleView;
    protected View trackView;

    @Override
    public int getOffset(){
        int offset = 0;
        if (getOrientation().isVertical()){
            // Half the track length minus the bubble length, truncated: a 100 px track with a 30
            // px bubble gives 20.
            offset = (int)(trackView.getHeight() / 2f - bubbleView.getHeight());

        } else {
            offset = (int)(trackView.getWidth() / 2f - bubbleView.getWidth());
        }
        return offset;

    }

    @Override
    protected IndicatorAnimator createShowAnimator() {
        // Pivot fractions of 1 and 1 put the scale pivot at the bubble's bottom-right corner; the
        // builder's default animator resources and 1000 ms hide delay also apply.
        return new PivotShowAnimator(new PivotAnimator.AnimatorBuilder(bubbleView).setPivotX(1f).setPivotY(1f).build());
    }

    @Override
    protected IndicatorAnimator createHideAnimator() {
        return null;
    }

    @Override
    public View createTrackView(ViewGroup parent) {

        trackView = new View(getContext());

        // The inset goes across the track: on the sides for a vertical track and on the top and
        // bottom for a horizontal one.
        int paddingV = getOrientation().isVertical() ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        int paddingH = getOrientation().isVertical() ? getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset) : 0;

        InsetDrawable trackBg = new InsetDrawable(ContextCompat.getDrawable(getContext(), R.drawable.fastscroll__default_handle), paddingH, paddingV, paddingH, paddingV);
        com.futuremind.recyclerviewfastscroll.Utils.setBackground(trackView, trackBg);

        // Width and height swap with orientation, so the clickable width always lies across the
        // track.
        int width = getContext().getResources().getDimensionPixelSize(getOrientation().isVertical() ? R.dimen.fastscroll__handle_clickable_width : R.dimen.fastscroll__handle_height);
        int height = getContext().getResources().getDimensionPixelSize(getOrientation().isVertical() ? R.dimen.fastscroll__handle_height : R.dimen.fastscroll__handle_clickable_width);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        trackView.setLayoutParams(params);

        return trackView;

    }

    @Override
    public TextView getBubbleTextView(){
        // The root of the bubble layout must be a TextView, or this cast throws.
        return (TextView) bubbleView;
    }

    @Override
    public View createBubbleView(ViewGroup parent) {
        // Not attached here; the parent only supplies the layout parameters.
        bubbleView = LayoutInflater.from(getContext()).inflate(R.layout.fastscroll__default_bubble, parent, false);
        return bubbleView;
    }

}

// Stand-in for ExoPlayer's AspectRatioFrameLayout: a frame that keeps the 16:9 shape of a picture inside the
// space it gets, either fitting it whole (RESIZE_MODE_FIT, the default: bars at two sides) or covering the
// space (RESIZE_MODE_ZOOM: the parent cuts off the overflow).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class AspectRatioFrameLayout extends FrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_ZOOM = 4;
    /**
     * Fixed here; ExoPlayer's takes the ratio that setAspectRatio gives, from the video.
     */
    private static final float ASPECT_RATIO = 16f / 9f;

    private int resizeMode = RESIZE_MODE_FIT;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 || height == 0) return;
        boolean wider = (float) width / height > ASPECT_RATIO;
        if (wider == (resizeMode == RESIZE_MODE_FIT)) {
            width = Math.round(height * ASPECT_RATIO);
        } else {
            height = Math.round(width / ASPECT_RATIO);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}

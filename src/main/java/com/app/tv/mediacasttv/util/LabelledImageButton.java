/*
 * Sizes the button to fit its content description and paints that text centred on the stretched
 * image, with one Paint whose style and colour switch on each draw.
 */
package com.app.tv.mediacasttv.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

/**
 * Button whose image is a plain shape. It writes its content description on the shape, in white
 * with a dark outline, and stretches the shape to hold the word.
 */
public class LabelledImageButton extends ImageButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelledImageButton(Context context, AttributeSet attrs) {
        // No default button style: the shape is the whole button.
        super(context, attrs, 0);
        setScaleType(ScaleType.FIT_XY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        // The outline is a sixth of the text size wide, so 22 px text gives about 3.7 px.
        paint.setStrokeWidth(paint.getTextSize() / 6);
    }

    private CharSequence word() {
        return getContentDescription() == null ? "" : getContentDescription();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence word = word();
        // The word needs its text width, one text size of margin and the padding, so a 40 px word
        // at 22 px text needs 62 px plus padding.
        int width = (int) Math.ceil(paint.measureText(word, 0, word.length()) + paint.getTextSize()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(paint.descent() - paint.ascent()) + getPaddingTop() + getPaddingBottom();
        // This grows the size the image asked for and never shrinks it.
        setMeasuredDimension(Math.max(getMeasuredWidth(), width), Math.max(getMeasuredHeight(), height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = word();
        float x = getWidth() / 2f;
        // Ascent is negative, so with a height of 48, an ascent of -20 and a descent of 5 the
        // baseline is centred at (48 + 20 - 5) / 2 = 31.5.
        float y = (getHeight() - paint.ascent() - paint.descent()) / 2f;
        // The black stroke is drawn first and the white fill on top of it, so only the outer rim
        // of the outline shows.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        canvas.drawText(word, 0, word.length(), x, y, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawText(word, 0, word.length(), x, y, paint);
    }
}

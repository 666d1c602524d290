// Stand-in for the Material Components text appearance (TextAppearance): it reads a text appearance style;
// getTextColor() is its text colour.
package com.google.android.material.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public class TextAppearance {

    private final ColorStateList textColor;

    public TextAppearance(Context context, int textAppearanceRes) {
        // Reads textColor only, unlike Material's.
        TypedArray attributes = context.obtainStyledAttributes(textAppearanceRes, new int[] {android.R.attr.textColor});
        textColor = attributes.getColorStateList(0);
        attributes.recycle();
    }

    public ColorStateList getTextColor() {
        return textColor;
    }
}

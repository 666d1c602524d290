// Stand-in for the Material Components text appearance (TextAppearance), under the short name the
// code uses: it reads a text appearance style; i() is its text colour.
package l6;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public class d_2 {

    private final ColorStateList textColor;

    public d_2(Context context, int textAppearanceRes) {
        TypedArray attributes = context.obtainStyledAttributes(textAppearanceRes, new int[] {android.R.attr.textColor});
        textColor = attributes.getColorStateList(0);
        attributes.recycle();
    }

    public ColorStateList i() {
        return textColor;
    }
}

/*
 * Attaches a drawable below a TextView's text, sized to the given width and height; does nothing
 * on null arguments or a non-positive width.
 */
package app.guide;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class DrawableUtils {
    public static void setCompoundDrawableWithBounds(TextView textView, Drawable drawable, int drawableParentWidth, int drawableParentHeight){
        if(textView!=null && drawable!=null && drawableParentWidth>0){
            drawable.setBounds(0, 0, drawableParentWidth, drawableParentHeight);
            textView.setCompoundDrawables(null, null, null, drawable);
        }
    }
}

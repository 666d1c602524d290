// Stand-in for the Material Components resources helper (MaterialResources), under the short name
// the code uses: a() reads a colour state list from styled attributes.
package l6;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class c_2 {

    private c_2() {
    }

    /**
     * A colour resource is loaded through the context, so a selector resolves against the theme;
     * a literal colour comes straight from the attributes. Null when the attribute is not set.
     */
    public static ColorStateList a(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = context.getColorStateList(resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getColorStateList(index);
    }
}

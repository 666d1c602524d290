// Stand-in for the Material Components resources helper (MaterialResources): getColorStateList() reads a
// colour state list from styled attributes.
package com.google.android.material.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class MaterialResources {

    private MaterialResources() {
    }

    /**
     * A colour resource is loaded through the context, so a selector resolves against the theme;
     * a literal colour comes straight from the attributes. Null when the attribute is not set.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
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

// Stand-in for the view helper of the recycler-fast-scroll library (its Utils): setBackground() sets a view's
// background.
package com.futuremind.recyclerviewfastscroll;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class Utils {

    private Utils() {
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}

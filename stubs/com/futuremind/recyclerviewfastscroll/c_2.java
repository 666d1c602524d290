// Stand-in for the view helper of the recycler-fast-scroll library (its Utils), under the short name
// the code uses: d() sets a view's background.
package com.futuremind.recyclerviewfastscroll;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class c_2 {

    private c_2() {
    }

    public static void d(View view, Drawable background) {
        view.setBackground(background);
    }
}

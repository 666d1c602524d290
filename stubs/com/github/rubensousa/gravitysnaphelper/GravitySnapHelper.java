// Stand-in for GravitySnapHelper of the gravity-snap-helper library (a RecyclerView snap helper that settles the
// list with an item against the edge given by a Gravity constant). The code asks only for Gravity.START: after each
// drag or fling the item nearest to the start edge settles there, which is what the SnapHelper stand-in it extends
// does once attached.
package com.github.rubensousa.gravitysnaphelper;

import androidx.recyclerview.widget.SnapHelper;

public class GravitySnapHelper extends SnapHelper {

    /**
     * The gravity is ignored here; the library snaps to the given edge.
     */
    public GravitySnapHelper(int gravity) {
    }
}

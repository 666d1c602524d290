// Stand-in for GravitySnapHelper of the gravity-snap-helper library (a RecyclerView snap helper that settles the
// list with an item against the edge given by a Gravity constant), which this code imports as snap.GravitySnapHelper.
// The code asks only for Gravity.START: after each drag or fling the item nearest to the start edge settles
// there, which is what the snap helper stand-in it extends (androidx.recyclerview.widget.p_2) does once attached.
package snap;

import androidx.recyclerview.widget.p_2;

public class GravitySnapHelper extends p_2 {

    public GravitySnapHelper(int gravity) {
    }
}

// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (AndroidX RecyclerView): the animator the lists
// set; the stand-in RecyclerView only rebinds whole lists, which are not animated.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}

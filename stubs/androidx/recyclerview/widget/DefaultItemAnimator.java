// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (AndroidX RecyclerView): fades the view of an
// inserted item in. RecyclerView uses one by default.
package androidx.recyclerview.widget;

import android.view.View;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {

    private static final long ADD_DURATION = 120;

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.animate().cancel();
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(ADD_DURATION).start();
        return true;
    }
}

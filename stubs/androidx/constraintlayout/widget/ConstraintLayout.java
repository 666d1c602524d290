// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (AndroidX ConstraintLayout library, not served
// here): a container whose children are placed by their layout_gravity and margins, as in a FrameLayout; the
// constraint solver itself is not part of the stand-in.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

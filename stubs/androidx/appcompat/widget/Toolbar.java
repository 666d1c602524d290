// Stand-in for androidx.appcompat.widget.Toolbar (AndroidX AppCompat library, not served here): the framework's
// Toolbar widget under the AppCompat name, so that it can be an activity's support action bar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

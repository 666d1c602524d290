// Stand-in for androidx.core.content.ContextCompat (AndroidX Core library, not served here): resource look-ups
// through the context's own theme.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    protected ContextCompat() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}

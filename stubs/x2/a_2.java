// Stand-in for ExoPlayer's Metadata (made-up name x2.a_2) and Metadata.Entry (x2.a_2.b_2): the entries that
// a metadata decoder found in a stream. An entry's hooks are default methods that no caller overrides.
package x2;

import android.os.Parcelable;

import java.util.List;

public final class a_2 {
    private final b_2[] entries;

    public a_2(List<? extends b_2> entries) {
        this.entries = entries.toArray(new b_2[0]);
    }

    public interface b_2 extends Parcelable {
    }
}

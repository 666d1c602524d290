// Stand-in for the default bodies of ExoPlayer's Metadata.Entry methods (the code reaches them under the
// made-up name x2.b_2, as an entry's "super" call): no wrapped metadata, nothing added to media metadata.
package x2;

import com.google.android.exoplayer2.v0_2;
import com.google.android.exoplayer2.z0_2;

public final class b_2 {

    private b_2() {
    }

    public static byte[] a(a_2.b_2 entry) {
        return null;
    }

    public static v0_2 b(a_2.b_2 entry) {
        return null;
    }

    public static void c(a_2.b_2 entry, z0_2.b_2 builder) {
    }
}

// Stand-in for ExoPlayer's Metadata (made-up name x2.a_2) and Metadata.Entry (x2.a_2.b_2): the entries that
// a metadata decoder found in a stream. An entry's wrapped-metadata and media-metadata hooks do nothing by
// default.
package x2;

import android.os.Parcelable;

import com.google.android.exoplayer2.v0_2;
import com.google.android.exoplayer2.z0_2;

import java.util.List;

public final class a_2 {
    private final b_2[] entries;

    public a_2(List<? extends b_2> entries) {
        this.entries = entries.toArray(new b_2[0]);
    }

    public interface b_2 extends Parcelable {

        /** The format of metadata wrapped in this entry, if any (getWrappedMetadataFormat). */
        default v0_2 J() {
            return null;
        }

        /** The bytes of metadata wrapped in this entry, if any (getWrappedMetadataBytes). */
        default byte[] O() {
            return null;
        }

        /** Adds what this entry knows to media metadata being built (populateMediaMetadata). */
        default void w(z0_2.b_2 builder) {
        }
    }
}

// Stand-in for ExoPlayer's SimpleMetadataDecoder (made-up name x2.h_2): a metadata decoder that turns the bytes
// of one buffer into Metadata, or null when they hold none.
package x2;

import java.nio.ByteBuffer;

public abstract class h_2 {

    protected abstract a_2 b(e_2 inputBuffer, ByteBuffer data);
}

// Stand-in for ExoPlayer's SimpleMetadataDecoder: a metadata decoder that turns the bytes of one buffer into
// Metadata, or null when they hold none.
package com.google.android.exoplayer2.metadata;

import java.nio.ByteBuffer;

public abstract class SimpleMetadataDecoder {

    protected abstract Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer data);
}

// Stand-in for ExoPlayer's MetadataInputBuffer: a buffer of metadata handed to a decoder. No caller reads it.
package com.google.android.exoplayer2.metadata;

public final class MetadataInputBuffer {
}

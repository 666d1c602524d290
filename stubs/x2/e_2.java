// Stand-in for ExoPlayer's MetadataInputBuffer (made-up name x2.e_2): a buffer of metadata handed to a
// decoder. No caller reads it.
package x2;

public final class e_2 {
}

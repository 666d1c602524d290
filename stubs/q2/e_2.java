// Stand-in for ExoPlayer's DecoderCounters (made-up name q2.e_2): counts of a decoder's work. No caller reads
// them.
package q2;

public final class e_2 {
}

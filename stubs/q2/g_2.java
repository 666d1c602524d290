// Stand-in for ExoPlayer's DecoderReuseEvaluation (made-up name q2.g_2): whether a decoder was kept for a new
// format. No caller reads it.
package q2;

public final class g_2 {
}

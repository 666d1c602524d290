// Stand-in for ExoPlayer's LoadEventInfo (made-up name e3.k_2): about one load of media data. No caller reads
// it.
package e3;

public final class k_2 {
}

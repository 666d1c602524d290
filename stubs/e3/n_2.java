// Stand-in for ExoPlayer's MediaLoadData (made-up name e3.n_2): which media data a load was for. No caller
// reads it.
package e3;

public final class n_2 {
}

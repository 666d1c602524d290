// Stand-in for ExoPlayer's CueGroup (made-up name k3.e_2): the subtitles shown at one time. No caller reads it.
package k3;

public final class e_2 {
}

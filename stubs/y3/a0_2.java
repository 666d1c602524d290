// Stand-in for ExoPlayer's VideoSize (made-up name y3.a0_2): the size of the video. No caller reads it.
package y3;

public final class a0_2 {
}

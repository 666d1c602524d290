// Stand-in for ExoPlayer's VideoRendererEventListener (made-up name y3.y_2): events of a video renderer. Its
// callbacks are default methods that do nothing, and no caller overrides one, so the stand-in declares none.
package y3;

public interface y_2 {
}

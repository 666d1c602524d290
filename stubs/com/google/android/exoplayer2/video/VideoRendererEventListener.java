// Stand-in for ExoPlayer's VideoRendererEventListener: events of a video renderer. Its callbacks are default
// methods that do nothing, and no caller overrides one, so the stand-in declares none.
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
}

// Stand-in for ExoPlayer's DefaultRenderersFactory: what the player builder renders with. The player stand-in
// renders nothing, so it holds nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public final class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}

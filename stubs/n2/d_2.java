// Stand-in for ExoPlayer's DefaultRenderersFactory (made-up name n2.d_2): what the player builder renders
// with. The player stand-in renders nothing, so it holds nothing.
package n2;

import android.content.Context;

public final class d_2 {

    public d_2(Context context) {
    }
}

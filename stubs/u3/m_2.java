// Stand-in for ExoPlayer's DefaultTrackSelector (made-up name u3.m_2): chooses the tracks to play. The player
// stand-in plays no tracks, so it holds nothing.
package u3;

import android.content.Context;

public final class m_2 {

    public m_2(Context context) {
    }
}

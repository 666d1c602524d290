// Stand-in for ExoPlayer's DefaultTimeBar: the bar of the playback position under the player. A plain view
// here, which the layout gives its size and colour; no caller sets a position on it.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DefaultTimeBar extends View {

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for ExoPlayer's Metadata and Metadata.Entry: the entries that a metadata decoder found in a stream.
// An entry's hooks are default methods that no caller overrides.
package com.google.android.exoplayer2.metadata;

import android.os.Parcelable;

import java.util.List;

public final class Metadata {
    private final Entry[] entries;

    public Metadata(List<? extends Entry> entries) {
        this.entries = entries.toArray(new Entry[0]);
    }

    public interface Entry extends Parcelable {
    }
}

package listener;

/**
 * What RadioService tells the host activity about playback: the stations are switched off, the
 * lists are redrawn, and the stored station is cleared when playback stops.
 */
public interface PlaybackListener {
    void clearRadioSelections();

    void refreshAdapters();

    /**
     * Called when playback stops, separately from clearing the selections.
     */
    void clearRadioId();
}

/*
 * Holds a playback fragment and two indices as final fields for an edit-dialog callback, with no
 * further logic.
 */
package com.daldatia.page.kuro.karaoke.normal.playback;

import app.dialog.EditDialogFragment;

public class PlaybackArgs implements EditDialogFragment.Callback {

    public final KaraokePlaybackFragment model;
    public final int firstIndex, secondIndex;

    public PlaybackArgs(KaraokePlaybackFragment model, int firstIndex, int secondIndex) {
        this.model = model;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

}

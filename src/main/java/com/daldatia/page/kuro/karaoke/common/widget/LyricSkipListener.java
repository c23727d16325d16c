package com.daldatia.page.kuro.karaoke.common.widget;

/**
 * Told when the user drags the lyrics: each position while dragging, and where the drag ends.
 */
public interface LyricSkipListener {
    void onSeekTo(long time);

    void onTrackingProgress(long time);
}

/*
 * Runs one of two tasks chosen by type. Type 0 highlights a clip selection's saved start and end
 * lines on its LyricView and redraws it, and any other type records a button event with the
 * tracker. The first and second values must have the types the chosen branch casts them to.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import analytics.EventTracker;

import com.daldatia.page.kuro.karaoke.common.widget.LyricView;

/**
 * Shared runnable; {@code type} selects the task run with the two captured values.
 */
public final class SwitchRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public SwitchRunnable(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    SongClipSelectActivity activity = (SongClipSelectActivity) this.first;
                    LyricView lyricView = (LyricView) this.second;
                    // -1 in either bound means there is no saved range, so the view is left as it
                    // is.
                    if (-1 != activity.getLineStart()
                            && -1 != activity.getLineEnd()) {
                        lyricView.updateSelectLines(true, false, activity.getLineStart(),
                                activity.getLineEnd());
                        lyricView.invalidate();
                    }
                    return;
                }
            default:
                {
                    String queriedEvent = (String) this.first;
                    String buttonText = (String) this.second;
                    EventTracker.INSTANCE.trackButton(queriedEvent, buttonText, new float[0]);
                    return;
                }
        }
    }
}

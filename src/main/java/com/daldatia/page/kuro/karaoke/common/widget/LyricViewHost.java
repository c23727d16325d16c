/*
 * Callbacks that KuroConfig and BaseLyricView make on their host for state checks, drawing, skip
 * icon preparation, bitmap loading and redraw requests.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.graphics.Canvas;

public interface LyricViewHost {
    void loadBitmaps();

    boolean isFrozen();

    void prepareSkipIcon(Canvas canvas, int index);

    boolean isHidden();

    void drawHighlight(Canvas canvas, int length);

    int getScrollY();

    void onPositionChanged(long preTime, int preLine);

    void drawLyrics(Canvas canvas);

    void requestRedraw();
}

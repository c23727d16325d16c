/*
 * Receives skip taps, with the time to skip forward or back to.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

public interface SkipListener {
    void onSkipForward(long targetTime);
    void onSkipBackward(long targetTime);
}

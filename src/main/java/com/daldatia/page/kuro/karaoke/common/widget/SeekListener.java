package com.daldatia.page.kuro.karaoke.common.widget;

/**
 * Told where the user asked the song to go on the karaoke page.
 */
public interface SeekListener {
    void onSeek(long seek);
}

/*
 * Base playback view whose defaults turn auto-play on and ignore the stopped state; subclasses may
 * override either.
 */
package com.daldatia.page.kuro.karaoke.common;

public abstract class AbstractPlaybackFragment<P extends PlaybackCommonInterface.PlaybackCommonPresenter<?, ?>>
        extends PlaybackCommonInterface.PlaybackView<P> {
    public boolean isAutoPlayEnabled() {
        return true;
    }

    @Override
    public void showStopped() {
    }
}

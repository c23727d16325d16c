package com.daldatia.page.kuro.karaoke.common;

public abstract class PlaybackCommonPresenterImpl<M extends PlaybackCommonInterface.PlaybackModel, V extends PlaybackCommonInterface.PlaybackView> extends PlaybackCommonInterface.PlaybackCommonPresenter<M, V> {

    /**
     * Overridden to do nothing, so no loading message appears on restart. The base restart still
     * runs.
     */
    @Override
    public void onRestartMessage(String str) {
        // restart messages are not shown during playback
    }

}

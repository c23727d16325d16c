/*
 * RxJava completion action that logs the presenter's pending video id under the presenter's log
 * tag, then clears that id.
 */
package com.daldatia.page.kuro.karaoke.youtube.playback;

import com.daldatia.base.LogBuilderUtils;

import io.reactivex.functions.Action;

public class PlaybackEndTask implements Action {
    public final PlaybackPresenterImpl presenter;

    public PlaybackEndTask(PlaybackPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        String logTag = presenter.className3;
        LogBuilderUtils.appendAndLog(new StringBuilder("observeYoutubePlayer end: "), presenter.pendingVideoId, logTag);
        // Cleared only after logging, so the log line still shows the id.
        presenter.pendingVideoId = null;
    }
}

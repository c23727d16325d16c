/*
 * Takes each PlaybackProgress tick from the poll and posts its position to positionState. It posts
 * the duration to durationState only on the first tick this observer sees.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.mv.preview;

import com.daldatia.base.LogBuilderUtils;
import com.daldatia.base.MvpPresenterImpl;

public class IntervalObserver extends MvpPresenterImpl.SimpleObserver {

    public final PreviewViewModelImpl viewModel;
    /**
     * PlayStateConsumer makes a new observer for each poll, so each poll posts the duration once
     * again.
     */
    public boolean durationSent = false;

    public IntervalObserver(PreviewViewModelImpl viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        PreviewPlayer.PlaybackProgress progressGet = (PreviewPlayer.PlaybackProgress) value;
        viewModel.positionState.postValue(progressGet.position);
        if (!durationSent) {
            durationSent = true;
            viewModel.durationState.postValue(progressGet.duration);
        }
    }

    @Override
    public void showToast(String msg) {
        // sourcePath holds this poll's handle: PlayStateConsumer treats a non-null value as "poll
        // running" and passes it to cancelRequest.
        viewModel.sourcePath = msg;
        LogBuilderUtils.appendAndLog(android.support.v4.media.StringBuilderFactory.create("startInterval start: "),
                viewModel.sourcePath, className2);
    }
}

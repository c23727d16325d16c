/*
 * Reacts to play-state values. A value of 1 starts a 50 ms progress poll on the single scheduler;
 * any other value stops the poll and posts the current position once.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.mv.preview;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PlayStateConsumer implements Consumer {

    public final PreviewViewModelImpl viewModel;

    public PlayStateConsumer(PreviewViewModelImpl viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        if ((int) o == 1) {
            // A non-null sourcePath means a poll is already running, so repeated 1s don't stack
            // pollers.
            if (viewModel.sourcePath == null) {
                viewModel.addSubscribe2(((PreviewInterface.Model) viewModel.getModel()).getPlayState()
                                .doFinally(new IntervalEndTask(viewModel)),
                        Schedulers.single(), new IntervalObserver(viewModel), null);
            }
        } else {
            viewModel.cancelRequest(viewModel.sourcePath);
            // After cancelling, the position is read directly from the player, since the last tick
            // may be up to 50 ms old.
            viewModel.positionState.postValue(viewModel.getModel().getCurrentPosition());
        }
    }

}

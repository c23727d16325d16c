/*
 * Final action on the progress poll that PlayStateConsumer subscribes to. It logs the poll's end
 * with sourcePath and className3.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.mv.preview;

import com.daldatia.base.LogBuilderUtils;
import io.reactivex.functions.Action;

public class IntervalEndTask implements Action {

    public final PreviewViewModelImpl viewModel;

    public IntervalEndTask(PreviewViewModelImpl viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        LogBuilderUtils.appendAndLog(android.support.v4.media.StringBuilderFactory.create("startInterval end: "),
                viewModel.sourcePath, viewModel.className3);
        // Once sourcePath is null, the next play event in PlayStateConsumer can start a new poll.
        viewModel.sourcePath = null;
    }

}

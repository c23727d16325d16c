/*
 * Final action on the player-state subscription. It logs the end with coverPath and className3,
 * then clears coverPath so no subscription handle is kept.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.mv.preview;

import com.daldatia.base.LogBuilderUtils;
import io.reactivex.functions.Action;

public class PlayerStateEndTask implements Action {

    public final PreviewViewModelImpl viewModel;

    public PlayerStateEndTask(PreviewViewModelImpl viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        LogBuilderUtils.appendAndLog(android.support.v4.media.StringBuilderFactory.create("observePlayerState end: "),
                viewModel.coverPath, viewModel.className3);
        viewModel.coverPath = null;
    }

}

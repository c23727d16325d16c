/*
 * Forwards each integer play state it receives to playingState. On showToast it stores the message
 * in coverPath, which PlayerStateEndTask later logs and clears.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.mv.preview;

import com.daldatia.base.LogBuilderUtils;
import com.daldatia.base.MvpPresenterImpl;

public class PlayerStateObserver extends MvpPresenterImpl.SimpleObserver {

    public final PreviewViewModelImpl viewModel;

    public PlayerStateObserver(PreviewViewModelImpl viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        int stateGet = (Integer) value;
        viewModel.playingState.postValue(stateGet);
    }

    @Override
    public void showToast(String msg) {
        viewModel.coverPath = msg;
        LogBuilderUtils.appendAndLog(android.support.v4.media.StringBuilderFactory.create("observePlayerState start: "),
                viewModel.coverPath, className2);
    }

}

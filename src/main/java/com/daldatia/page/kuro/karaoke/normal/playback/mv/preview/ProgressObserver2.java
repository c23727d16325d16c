/*
 * Turns export progress into muxResult posts. Each value becomes muxState.position, finishing
 * posts a new 100/100 object, and failure deletes both given files and posts muxState with
 * duration -1.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.mv.preview;

import com.daldatia.base.MvpPresenterImpl;
import com.lorvevo.app.kge.R;

import app.audio3.FileUtils;

public class ProgressObserver2 extends MvpPresenterImpl.SimpleObserver {

    public final PreviewViewModelImpl viewModel;
    public final String audioFilePath;
    public final String videoFilePath;

    public ProgressObserver2(PreviewViewModelImpl viewModel, String audioFilePath, String videoFilePath) {
        this.viewModel = viewModel;
        this.audioFilePath = audioFilePath;
        this.videoFilePath = videoFilePath;
    }

    @Override
    public void onFailure(int code, String message) {
        // Passes the received code on, with a fixed string resource in place of the received
        // message.
        dispatchFailure(code, null, viewModel.getString3(R.string.error_message_06));
        FileUtils.deleteFile(audioFilePath);
        FileUtils.deleteFile(videoFilePath);
        PreviewPlayer.PlaybackProgress progress = viewModel.muxState;
        // A duration of -1 is the failure marker in muxResult; finishing uses 100, and progress
        // posts keep the 0 set in showToast.
        progress.duration = -1;
        viewModel.muxResult.postValue(progress);
    }

    @Override
    public void onFinish() {
        PreviewPlayer.PlaybackProgress progress = new PreviewPlayer.PlaybackProgress();
        progress.duration = 100;
        progress.position = 100;
        viewModel.muxResult.postValue(progress);
    }

    @Override
    public void onValue(Object value) {
        int progressGet = (Integer) value;
        // muxState is changed in place and reposted, so every progress post carries the same
        // object.
        viewModel.muxState.position = progressGet;
        viewModel.muxResult.postValue(viewModel.muxState);
    }

    @Override
    public void showToast(String msg) {
        viewModel.pendingPath = msg;
        // Zeroes the shared muxState so a previous -1 or an old position doesn't carry into this
        // export.
        viewModel.muxState.position = viewModel.muxState.duration = 0;
    }

}

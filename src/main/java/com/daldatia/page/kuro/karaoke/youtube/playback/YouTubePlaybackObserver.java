/*
 * Routes the YouTube playback event stream for PlaybackPresenterImpl. The ready marker closes the
 * loading indicator and lets the view push its state. Integer states go to handleStateChange, and
 * any other string is an error code for the error dialog.
 */
package com.daldatia.page.kuro.karaoke.youtube.playback;

import com.daldatia.base.LogBuilderUtils;
import com.daldatia.base.MvpPresenterImpl;
import com.lorvevo.app.kge.R;

public class YouTubePlaybackObserver extends MvpPresenterImpl.SimpleObserver<Object> {

    public final PlaybackPresenterImpl presenter;

    public YouTubePlaybackObserver(PlaybackPresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onValue(Object state) {
        if ("YouTubePlayer_initialized".equals(state)) {
            presenter.getView().dismissPlayback();
        } else if (state instanceof Integer) {
            PlaybackPresenterImpl.handleStateChange(presenter, (Integer) state);
        } else if (state instanceof String) {
            String message;

            // The code is compared as text, so only the exact string "-100" selects
            // error_message_01. Anything else, including non-numeric text, gets error_message_02.
            if (String.valueOf(-100).equals(state)) {
                message = presenter.getString3(R.string.error_message_01);

            } else {
                message = presenter.getString3(R.string.error_message_02);

            }
            presenter.getView().showErrorDialog(message);
        }
    }

    @Override
    public void showToast(String message) {
        // Stored so that onDestroy2 can pass it to cancelRequest.
        presenter.pendingVideoId = message;
        LogBuilderUtils.appendAndLog(new StringBuilder("observeYoutubePlayer start: "), presenter.pendingVideoId, className2);
    }
}

/*
 * Turns each item of the YouTube player's event stream into a presenter or view action. The ready
 * marker stops the song. Integer states finish the presenter, report a state change and set the
 * song lock. Any other string is an error code shown in a give-up dialog.
 */
package com.daldatia.page.kuro.karaoke.youtube.karaoke2;

import com.daldatia.base.LogBuilderUtils;
import com.daldatia.base.MvpPresenterImpl;
import com.lorvevo.app.kge.R;

import app.audio3.Utils;

public class KaraokeYoutubeObserver extends MvpPresenterImpl.SimpleObserver<Object> {

    public final KaraokePresenterImpl<?, ?> presenter;

    public KaraokeYoutubeObserver(KaraokePresenterImpl<?, ?> presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onValue(Object state) {
        // The ready marker is also a String, so it must be matched before the error-code branch;
        // otherwise it would be parsed as an error.
        if ("YouTubePlayer_initialized".equals(state)) {
            presenter.getView().stopSong();
        } else if (state instanceof Integer) {
            switch ((Integer) state) {
                case 0:
                    presenter.finish();
                    break;
                case 1:
                case 2:
                case 3:
                    presenter.onPlayerStateChanged((Integer) state, presenter.state);
                    break;
            }
            final int state1 = (Integer) state;
            // This runs for every integer, including values the switch ignores, and only state 3
            // locks the song.
            presenter.getView().setSongLocked(3 == state1);
        } else if (state instanceof String) {
            int errorCode = Utils.parseIntOrZero((String) state);
            String message = -100 == errorCode
                    ? presenter.getString3(R.string.error_message_01)
                    : presenter.getString3(R.string.error_message_10);
            presenter.getView().showGiveUpDialog(errorCode, message);
        }
    }

    @Override
    public void showToast(String message) {
        // The string stays on the presenter until ObserveEndAction logs it and sets it back to
        // null.
        presenter.pendingUrl = message;
        LogBuilderUtils.appendAndLog(new StringBuilder("observeYoutubePlayer start: "), presenter.pendingUrl, className2);
    }
}

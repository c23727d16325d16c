/*
 * Runs when the observed player stream terminates. It logs the end with the presenter's pendingUrl
 * and then clears it, closing the start that KaraokeYoutubeObserver logged.
 */
package com.daldatia.page.kuro.karaoke.youtube.karaoke2;

import com.daldatia.base.LogBuilderUtils;

import io.reactivex.functions.Action;

public class ObserveEndAction implements Action {

    public final KaraokePresenterImpl presenter;

    public ObserveEndAction(KaraokePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        LogBuilderUtils.appendAndLog(new StringBuilder("observeYoutubePlayer end: "), presenter.pendingUrl, presenter.className3);
        presenter.pendingUrl = null;
    }
}

/*
 * Runs as the doOnNext step of the score-segment stream that PlayerStateConsumer subscribes to.
 * For each emission it shows the score part in the view, then clears the sentence index.
 */
package com.daldatia.page.kuro.karaoke.common;

import io.reactivex.functions.Consumer;

public class IntervalDataConsumer implements Consumer {
    public final CommonPresenterImpl presenter;

    public IntervalDataConsumer(CommonPresenterImpl commonPresenterImpl) {
        this.presenter = commonPresenterImpl;
    }

    @Override
    public void accept(Object o) {
        PlaybackProgress data = (PlaybackProgress) o;
        ((CommonInterface.CommonView) this.presenter.getView()).showScorePart(data);
        // The index is zeroed only after the view has read it, so anything reading this same
        // object later sees 0.
        data.sentenceIndex = 0;
    }
}

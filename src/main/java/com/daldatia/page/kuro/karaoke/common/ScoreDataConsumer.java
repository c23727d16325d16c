/*
 * Runs as the doOnNext step of the score-result stream. It hands every emitted value to
 * presenter.processScoreData before the observer sees it.
 */
package com.daldatia.page.kuro.karaoke.common;

import io.reactivex.functions.Consumer;

public class ScoreDataConsumer implements Consumer<Object> {

    public final CommonPresenterImpl presenter;

    public ScoreDataConsumer(CommonPresenterImpl commonPresenterImpl) {
        this.presenter = commonPresenterImpl;
    }

    @Override
    public void accept(Object obj) {
        this.presenter.processScoreData(obj);
    }
}

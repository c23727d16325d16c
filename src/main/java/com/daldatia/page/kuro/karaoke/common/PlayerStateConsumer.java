/*
 * Reacts to each player state by storing it on the presenter. State 4 starts the score-result and
 * score-segment subscriptions, but only for a stream whose tag (secondTip or firstTip) is null, so
 * repeated 4s do not subscribe twice. Any other state cancels the segment request by its tag. The
 * segment stream is handed a single-thread scheduler and the main-thread scheduler, with each end
 * action clearing its tag.
 */
package com.daldatia.page.kuro.karaoke.common;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PlayerStateConsumer implements Consumer {

    public final CommonPresenterImpl presenter;

    public PlayerStateConsumer(CommonPresenterImpl commonPresenterImpl) {
        this.presenter = commonPresenterImpl;
    }

    @Override
    public void accept(Object o) {
        Integer state = (Integer) o;
        this.presenter.state = state;
        if (state.intValue() == 4) {
            CommonPresenterImpl commonPresenterImpl = this.presenter;
            if (commonPresenterImpl.secondTip == null) {
                Flowable<Object> scoreResult = ((CommonInterface.CommonModel) commonPresenterImpl.getModel()).getScoreResult();
                ScoreDataConsumer scoreDataConsumer = new ScoreDataConsumer(commonPresenterImpl);
                commonPresenterImpl.subscribe(scoreResult.doOnNext(scoreDataConsumer).doFinally(new ScoreDataEndAction(commonPresenterImpl)), new ScoreDataObserver(commonPresenterImpl));
            }
            if (commonPresenterImpl.firstTip == null) {
                Flowable<PlaybackProgress> scoreSegments = ((CommonInterface.CommonModel) commonPresenterImpl.getModel()).getScoreSegments();
                IntervalDataConsumer intervalDataConsumer = new IntervalDataConsumer(commonPresenterImpl);
                commonPresenterImpl.addSubscribe2(scoreSegments.doOnNext(intervalDataConsumer).doFinally(new IntervalEndAction(commonPresenterImpl)), Schedulers.single(), new IntervalObserver(commonPresenterImpl), AndroidSchedulers.mainThread());
            }
        } else {
            CommonPresenterImpl commonPresenterImpl5 = this.presenter;
            // Only the segment stream is cancelled here; the score-result subscription is left as
            // it is.
            commonPresenterImpl5.cancelRequest(commonPresenterImpl5.firstTip);
        }
    }
}

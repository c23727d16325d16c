/*
 * Serves as the finally step of the score-segment stream: it logs the end with the tag that
 * IntervalObserver stored. It then clears firstTip so that PlayerStateConsumer can subscribe again
 * on a later state 4.
 */
package com.daldatia.page.kuro.karaoke.common;

import com.daldatia.base.LogBuilderUtils;
import io.reactivex.functions.Action;

public class IntervalEndAction implements Action {

    public final CommonPresenterImpl presenter;

    public IntervalEndAction(CommonPresenterImpl commonPresenterImpl) {
        this.presenter = commonPresenterImpl;
    }

    @Override
    public void run() {
        LogBuilderUtils.appendAndLog(new StringBuilder("startInterval end: "), this.presenter.firstTip, this.presenter.className3);
        this.presenter.firstTip = null;
    }
}

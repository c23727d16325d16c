/*
 * Serves as the finally step of the score-result stream: it logs the end with secondTip, then
 * clears it so that PlayerStateConsumer may subscribe again.
 */
package com.daldatia.page.kuro.karaoke.common;

import com.daldatia.base.LogBuilderUtils;
import io.reactivex.functions.Action;

public class ScoreDataEndAction implements Action {
    public final CommonPresenterImpl presenter;

    public ScoreDataEndAction(CommonPresenterImpl commonPresenterImpl) {
        this.presenter = commonPresenterImpl;
    }

    @Override
    public void run() {
        LogBuilderUtils.appendAndLog(new StringBuilder("observeScoreData end: "), this.presenter.secondTip, this.presenter.className3);
        this.presenter.secondTip = null;
    }
}

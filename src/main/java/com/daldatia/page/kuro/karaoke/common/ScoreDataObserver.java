/*
 * Observes the score-result stream. Values need no handling here because ScoreDataConsumer already
 * processes each one. Completion switches the view to its recording display. The string given to
 * showToast is kept in secondTip, which marks the stream as active until ScoreDataEndAction clears
 * it.
 */
package com.daldatia.page.kuro.karaoke.common;

import com.daldatia.base.LogBuilderUtils;
import com.daldatia.base.MvpPresenterImpl;

public class ScoreDataObserver extends MvpPresenterImpl.SimpleObserver<Object> {
    public final CommonPresenterImpl presenter5;

    public ScoreDataObserver(CommonPresenterImpl commonPresenterImpl) {
        this.presenter5 = commonPresenterImpl;
    }

    @Override
    public void onFinish() {
        ((CommonInterface.CommonView) this.presenter5.getView()).showRecording();
    }

    @Override
    public void showToast(String str) {
        this.presenter5.secondTip = str;
        LogBuilderUtils.appendAndLog(new StringBuilder("observeScoreData start: "), this.presenter5.secondTip, this.className2);
    }

    @Override
    public void onValue(Object obj) {
    }
}

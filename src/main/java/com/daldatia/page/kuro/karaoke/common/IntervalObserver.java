/*
 * Observes the score-segment stream on behalf of the presenter. Each progress value goes to the
 * view as a position and line index.
 */
package com.daldatia.page.kuro.karaoke.common;

import com.daldatia.base.LogBuilderUtils;
import com.daldatia.base.MvpPresenterImpl;

public class IntervalObserver extends MvpPresenterImpl.SimpleObserver {
    public final CommonPresenterImpl presenter6;

    public IntervalObserver(CommonPresenterImpl commonPresenterImpl) {
        this.presenter6 = commonPresenterImpl;
    }

    @Override
    public void onValue(Object obj) {
        PlaybackProgress data = (PlaybackProgress) obj;
        ((CommonInterface.CommonView) this.presenter6.getView()).showScoreProgress(data.position, data.lineIndex);
    }

    /**
     * The string passed here is kept in firstTip. While it is non-null, PlayerStateConsumer skips
     * a second segment subscription, and on other states it passes the string to cancelRequest.
     */
    @Override
    public void showToast(String str) {
        this.presenter6.firstTip = str;
        LogBuilderUtils.appendAndLog(new StringBuilder("startInterval start: "), this.presenter6.firstTip, this.className2);
    }
}

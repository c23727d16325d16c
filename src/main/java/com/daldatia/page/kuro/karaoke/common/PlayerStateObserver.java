/*
 * Observes the player-state stream and forwards each integer state to the view's showProgress. The
 * string given to showToast is stored in loadedKey and logged, and PlayerStateEndAction clears it
 * again.
 */
package com.daldatia.page.kuro.karaoke.common;

import com.daldatia.base.LogBuilderUtils;
import com.daldatia.base.MvpPresenterImpl;

public class PlayerStateObserver extends MvpPresenterImpl.SimpleObserver {
    public final CommonPresenterImpl presenter4;

    public PlayerStateObserver(CommonPresenterImpl commonPresenterImpl) {
        this.presenter4 = commonPresenterImpl;
    }

    @Override
    public void onValue(Object obj) {
        ((CommonInterface.CommonView) this.presenter4.getView()).showProgress((Integer) obj);
    }

    @Override
    public void showToast(String str) {
        this.presenter4.loadedKey = str;
        LogBuilderUtils.appendAndLog(new StringBuilder("observePlayerState start: "), this.presenter4.loadedKey, this.className2);
    }
}

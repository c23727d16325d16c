/*
 * Serves as the finally step of the player-state stream: it logs the end with the tag kept in
 * loadedKey, then clears that tag.
 */
package com.daldatia.page.kuro.karaoke.common;

import com.daldatia.base.LogBuilderUtils;
import io.reactivex.functions.Action;

public class PlayerStateEndAction implements Action {
    public final CommonPresenterImpl presenter;

    public PlayerStateEndAction(CommonPresenterImpl commonPresenterImpl) {
        this.presenter = commonPresenterImpl;
    }

    @Override
    public void run() {
        LogBuilderUtils.appendAndLog(new StringBuilder("observePlayerState end: "), this.presenter.loadedKey, this.presenter.className3);
        this.presenter.loadedKey = null;
    }
}

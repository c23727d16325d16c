/*
 * Presenter that hands each loaded chorus page to its live data for the fragment's observer.
 */
package com.daldatia.page.online.content;

import app.chorus.Response;
import player.PlayerChorusInfo;

final class ChorusViewModel extends ChorusInterface.ViewModel{

    public ChorusViewModel() {}

    @Override
    public boolean shouldDispatch() {
        return false;
    }

    @Override
    public void onDataLoaded(PlayerChorusInfo r) {
        PlayerChorusInfo result = (PlayerChorusInfo) r;
        // postValue may be called off the main thread; observers receive the value later on the
        // main thread.
        getLiveData().postValue(result);
    }


}

/*
 * Presenter that posts each loaded comment page to its live data, where CommentFragment's observer
 * picks it up.
 */
package com.daldatia.page.online.content;

import app.chorus.LiveRoomMessage;
import app.chorus.Response;

final class CommentViewModel extends CommentInterface.ViewModel {

    public CommentViewModel() {}

    @Override
    public boolean shouldDispatch() {
        return false;
    }

    @Override
    public void onDataLoaded(LiveRoomMessage r) {
        LiveRoomMessage result = (LiveRoomMessage) r;
        // postValue works from any thread; observers get the value on the main thread.
        getLiveData().postValue(result);
    }

}

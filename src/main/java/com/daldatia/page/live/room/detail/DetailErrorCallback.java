/*
 * A response observer used by DetailViewModel.loadRoomStatus that casts each emitted value to
 * MessageResponse and posts that response's message at info level.
 */
package com.daldatia.page.live.room.detail;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.RxMessage;

import app.chorus.MessageResponse;

import kotlin.jvm.internal.Intrinsics;

public final class DetailErrorCallback extends MvpPresenterImpl.ResponseObserver {

    @Override
    public void onValue(Object obj) {
        MessageResponse messageResponse = (MessageResponse) obj;
        Intrinsics.checkNotNullParameter(messageResponse, "t");
        this.postLevelMessage(RxMessage.RxMessageLevel.InfoLevel.INSTANCE, messageResponse.getMessage());
    }

}

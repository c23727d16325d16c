/*
 * Handles the result of a ban request. On success, the BaseResponse2 message is posted at info
 * level. Failures are split by id: id 2 is shown as a verbose-level message through
 * ERROR_MESSAGES.orFallback, and every other id goes to dispatchFailure.
 */
package com.daldatia.page.live.userinfo;

import app.chorus.BaseResponse2;

import com.daldatia.base.ApiException;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.RxMessage;

import kotlin.jvm.internal.Intrinsics;

public final class BanCallback extends MvpPresenterImpl.ResponseObserver {

    @Override
    public void onValue(Object o) {
        BaseResponse2 t = (BaseResponse2) o;
        Intrinsics.checkNotNullParameter(t, "t");
        postLevelMessage(RxMessage.RxMessageLevel.InfoLevel.INSTANCE, t.getMessage());
    }

    @Override
    public void onFailure(int id, String message) {
        if (2 == id) {
            postLevelMessage(RxMessage.RxMessageLevel.VerboseLevel.INSTANCE,
                    ApiException.ERROR_MESSAGES.orFallback(message, false));
        } else {
            dispatchFailure(id, null, message);
        }
    }
}

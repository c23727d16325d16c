/*
 * Turns the result of a ban request into user-facing messages. A successful response posts its own
 * message text at info level, error code 2 posts the text from
 * ApiException.ERROR_MESSAGES.orFallback at verbose level, and every other error code goes to
 * dispatchFailure.
 */
package com.daldatia.page.live.waiting;

import com.daldatia.base.ApiException;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.RxMessage;

import app.chorus.BaseResponse2;

public final class BanCallback extends MvpPresenterImpl.ResponseObserver<BaseResponse2>
{
    @Override
    public void onFailure(int errorCode, String errorMessage) {
        String message;
        // Error code 2 is shown as a message instead of being reported as a failure
        if (2 == errorCode) {
            message = ApiException.ERROR_MESSAGES.orFallback(errorMessage, false);
            postLevelMessage(RxMessage.RxMessageLevel.VerboseLevel.INSTANCE, message);
        }
        else {
            this.dispatchFailure(errorCode, null, errorMessage);
        }
    }

    @Override
    public void onValue(BaseResponse2 t) {
        this.postLevelMessage(RxMessage.RxMessageLevel.InfoLevel.INSTANCE, t.getMessage());
    }
}
